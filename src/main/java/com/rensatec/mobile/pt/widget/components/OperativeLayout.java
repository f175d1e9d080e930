/*
 * Arranges one top, up to five middle and one bottom OperativePanelLayout as an accordion, and
 * reflows them for tablet orientation. The constructor reads the panel ids and titles from styled
 * attributes, and onFinishInflate resolves them among the inflated children. It then styles each
 * header and installs listeners that record the opened panel in lastOpenGroup and call
 * expandWithAnimation(false) on every other panel whose isExpanded() is true. On tablets the
 * panels are moved into parentContentLayout; in landscape their headers go into a separate
 * headerContainer column. Configuration changes route through updateLayoutForOrientation, which
 * picks the move, rebuild or restore path from tabletUiShown and then reopens the recorded panel
 * with openLastGroup.
 */
package com.rensatec.mobile.pt.widget.components;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.FontLoader;

import java.util.ArrayList;
import java.util.List;

import app.base.StyleableAttrs;

public class OperativeLayout extends LinearLayout {


	/**
	 * Chooses which pair of header background drawables applyHeaderStyle uses.
	 */
	private enum PanelPosition {
		TOP_PANEL, MIDDLE_PANEL, BOTTOM_PANEL
	}
	
	/**
	 * Upper bound on middle panels; it must equal the column count of the attribute index table in
	 * readPanelIds.
	 */
	private static final int numPanels = 5;
	private int topPanelId;
	private int bottomPanelId;
	/**
	 * Kept index-aligned with middlePanelTitles, because readPanelIds adds to both lists together
	 * or to neither.
	 */
	private List<Integer> panelIds;
	private OperativePanelLayout topPanel;
	/**
	 * Filled in onFinishInflate in panelIds order, so index i here corresponds to lastOpenGroup
	 * value i + 1.
	 */
	private List<OperativePanelLayout> middlePanels;
	private OperativePanelLayout bottomPanel;
	private boolean startWithTopPanelOpen = true;
	private String topTitle;
	private String bottomTitle;
	private List<String> middlePanelTitles;
	/**
	 * Created only on tablets, in onFinishInflate or setupTabletUiLandscape; it stays null on
	 * phones, so the getters below return null there.
	 */
	private LinearLayout parentContentLayout;
	private LinearLayout headerContainer;
	private LinearLayout landscapeContentLayout;
	private Context context;
	private boolean isTablet = false;
	/**
	 * Starts at 0, so openLastGroup targets the top panel until a listener records another one.
	 */
	private int lastOpenGroup = 0;
	/**
	 * Set true only by moveHeadersToHeaderContainer and never cleared, so after the first
	 * landscape pass every later landscape change goes through arrangeLandscapeLayout.
	 */
	private boolean tabletUiShown = false;

	/**
	 * Reads attributes by index into StyleableAttrs.OperativeLayout: 12 is the start-open flag, 13
	 * and 14 the top panel id and title, 0 and 1 the bottom panel id and title. Missing top or
	 * bottom ids throw only outside edit mode, so the layout preview still renders. Only tablets
	 * get an orientation forced here; phones keep whatever the XML sets.
	 */
	public OperativeLayout(Context ctxt, AttributeSet atsAttrs) {
		super(ctxt, atsAttrs);
		context=ctxt;
		panelIds = new ArrayList<Integer>();
		middlePanels = new ArrayList<OperativePanelLayout>();
		middlePanelTitles = new ArrayList<String>();
		TypedArray array = ctxt.obtainStyledAttributes(atsAttrs,
				StyleableAttrs.OperativeLayout, 0, 0);
		startWithTopPanelOpen = array.getBoolean(12, true);
		final int topPanelId = array
				.getResourceId(13, 0);
		final int topTitleResourceId = array
				.getResourceId(14, 0);
		if (topTitleResourceId != 0) {
			this.topTitle = context.getString(topTitleResourceId);
		}
		if (topPanelId == 0 && !isInEditMode()) {
			throw new IllegalArgumentException(
					"The handle attribute is required and must refer "
							+ "to a valid child.");
		}
		// Has to run before array.recycle() below, because it reads from the same TypedArray.
		readPanelIds(ctxt,array);

		final int bottomOperativePanelId = array
				.getResourceId(0, 0);

		final int bottomTitleResourceId = array
				.getResourceId(1, 0);
		if (bottomTitleResourceId != 0) {
			this.bottomTitle = context.getString(bottomTitleResourceId);
		}
		if (bottomOperativePanelId == 0 && !isInEditMode()) {
			throw new IllegalArgumentException(
					"The content attribute is required and must refer to a valid child.");
		}
		this.topPanelId = topPanelId;
		this.bottomPanelId = bottomOperativePanelId;

		// Recycling must come after every read; a TypedArray cannot be used once recycled.
		array.recycle();
		isTablet=MyApp.isTablet();
		if(isTablet)
		{

			if(!MyApp.isPortrait(context))
			{
				setOrientation(HORIZONTAL);

			}
			else
			{
				setOrientation(VERTICAL);
			}
		}



	}

	private void readPanelIds(Context ctxt,TypedArray array)
	{
		// first row: middle panel ids, second row: their titles
		int[][] numericIds = {
				{6, 10, 8, 4, 2},
				{7, 11, 9, 5, 3}
		};
		// Stops at the first missing id, so the ids have to be filled in table order. For example,
		// with attributes 6 and 10 set but 8 unset, only two middle panels load, even if 4 and 2
		// are set.
		for (int i = 0; i < numPanels; i++) {
			final int panelId = array.getResourceId(
					numericIds[0][i], 0);
			if (panelId!=0) {
				panelIds.add(panelId);
				final int andrTitleResourceId = array
						.getResourceId(numericIds[1][i], 0);
				// A missing title falls back to R.string.empty_text, so a title entry still exists
				// for every panel id and the two lists stay aligned.
				middlePanelTitles.add(ctxt.getString(andrTitleResourceId==0?R.string.empty_text:andrTitleResourceId));
			}
			else
			{
				break;
			}

		}
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();

	}

	/**
	 * Calls expand() on every panel and hides each content view. It needs onFinishInflate to have
	 * run first; before that topPanel is null and this throws a NullPointerException.
	 */
	public void collapseAllPanels() {
		topPanel.expand();// colapsa la cabecera

		topPanel.getContentView().setVisibility(View.GONE); // oculta la capa de
															// contenido

		for (int i = 0; i < middlePanels.size(); i++) {
			OperativePanelLayout panel = middlePanels.get(i);
			panel.expand();
			panel.getContentView().setVisibility(View.GONE);
		}

		bottomPanel.expand();// colapsa la cabecera
		bottomPanel.getContentView().setVisibility(View.GONE); // oculta la capa
																// de contenido
	}

	/**
	 * Falls back to parentContentLayout until landscape setup has created headerContainer; on
	 * phones both are null.
	 */
	public ViewGroup getHeadertLayout() {
		if (headerContainer == null) {
			return parentContentLayout;
		} else {
			return headerContainer;
		}
	}

	/**
	 * Tablet landscape gets hor_margin on all four sides, portrait gets zero. The cast holds
	 * because parentContentLayout is always added to this LinearLayout.
	 */
	private void applyContentMargins(boolean isTablet) {
		LinearLayout.LayoutParams lyp = (android.widget.LinearLayout.LayoutParams) parentContentLayout
				.getLayoutParams();
		int margin = isTablet ? (int)getResources().getDimension(R.dimen.hor_margin):0;
		lyp.setMargins(margin, margin, margin, margin);
		parentContentLayout.setLayoutParams(lyp);
	}

	/**
	 * On a tablet in landscape, the first pass only moves the headers; after that, tabletUiShown
	 * selects the full rebuild. Portrait restores the stacked form only if headers were ever
	 * moved. Phones only reset weights.
	 */
	private void updateLayoutForOrientation() {
		if (isTablet) {

			if (!MyApp.isPortrait(context)) {
				// arrange layout for landscape
				if (tabletUiShown) {
					arrangeLandscapeLayout();
				} else {
					moveHeadersToHeaderContainer();
				}
				setOrientation(HORIZONTAL);
				// Shows or creates a divider at child index 1, which falls between headerContainer
				// and parentContentLayout.
				setupHorizontalDividers(true);
			} else {
				// arrange for portrait
				if (tabletUiShown) {
					restoreStackedLayout();
				}
				resetPanelWeights();
				setOrientation(VERTICAL);

				setupHorizontalDividers(false);
			}
		}
		if (!isTablet) {
			// fall back to default weights
			resetPanelWeights();
		}
	}

	/**
	 * Creates the containers on the first landscape pass, then appends each header to
	 * headerContainer in top, middle, bottom order. Each header is detached from its current
	 * parent first, since addView throws IllegalStateException for a view that already has a
	 * parent.
	 */
	private void moveHeadersToHeaderContainer() {

			if(!tabletUiShown)
				setupTabletUiLandscape(context);

		headerContainer.setVisibility(VISIBLE);
		parentContentLayout.setVisibility(VISIBLE);

		// TOP PANEL
		if (topPanel.getHeaderView() != null
				&& topPanel.getHeaderView().getParent() != null) {
			((ViewGroup) topPanel.getHeaderView().getParent())
					.removeView(topPanel.getHeaderView());
		}
		headerContainer.addView(topPanel.getHeaderView());

		for (OperativePanelLayout opLayout : middlePanels) {
			if (opLayout.getHeaderView() != null
					&& opLayout.getHeaderView().getParent() != null) {
				((ViewGroup) opLayout.getHeaderView().getParent())
						.removeView(opLayout.getHeaderView());
			}
			headerContainer.addView(opLayout.getHeaderView());
		}

		// BOTTOM PANEL
		if (bottomPanel.getHeaderView() != null
				&& bottomPanel.getHeaderView().getParent() != null) {
			((ViewGroup) bottomPanel.getHeaderView().getParent())
					.removeView(bottomPanel.getHeaderView());
		}
		headerContainer.addView(bottomPanel.getHeaderView());

		// Must be set before openLastGroup and before the next configuration change, because
		// updateLayoutForOrientation branches on it.
		tabletUiShown = true;
		resetPanelWeights();
		applyContentMargins(true);
		openLastGroup();

	}

	/**
	 * Puts each header back at index 0 of its own panel, so it sits above that panel's content
	 * again. The panels are collapsed before the headers move and again after the weights are
	 * reset, and only then is the last group reopened.
	 */
	private void restoreStackedLayout() {

		// Detaches the top and bottom headers and empties landscapeContentLayout before anything
		// is re-added.
		resetPanels();

		collapseAllPanels();

		if (tabletUiShown) {
			headerContainer.setVisibility(View.GONE);
			topPanel.setVisibility(View.VISIBLE);
			if (topPanel.getHeaderView().getParent() != null) {
				((ViewGroup) topPanel.getHeaderView().getParent())
						.removeView(topPanel.getHeaderView());
			}
			topPanel.addView(topPanel.getHeaderView(), 0);
			topPanel.getContentView().setVisibility(View.VISIBLE);

			for (OperativePanelLayout layout : middlePanels) {
				if (layout.getHeaderView().getParent() != null) {
					((ViewGroup) layout.getHeaderView().getParent())
							.removeView(layout.getHeaderView());
				}
				layout.addView(layout.getHeaderView(), 0);
				layout.getContentView().setVisibility(View.VISIBLE);
				layout.setVisibility(View.VISIBLE);

			}

			if (bottomPanel.getHeaderView().getParent() != null) {
				((ViewGroup) bottomPanel.getHeaderView().getParent())
						.removeView(bottomPanel.getHeaderView());
			}
			bottomPanel.addView(bottomPanel.getHeaderView(), 0);
			bottomPanel.getContentView().setVisibility(View.VISIBLE);
			bottomPanel.setVisibility(View.VISIBLE);

		}

		resetPanelWeights();

		collapseAllPanels();

		applyContentMargins(false);

		openLastGroup();

	}

	/**
	 * Handles every landscape pass after the first. It re-applies the container weights, moves all
	 * headers into headerContainer again, and makes each content view's parent visible.
	 */
	private void arrangeLandscapeLayout() {

		setOrientation(HORIZONTAL);

		headerContainer.setVisibility(VISIBLE);
		parentContentLayout.setVisibility(VISIBLE);

		setupTabletUiLandscape(context);

		resetPanels();

		collapseAllPanels();

		// Created once and reused across rotations; resetPanels only empties it.
		if (landscapeContentLayout == null) {
			landscapeContentLayout = new LinearLayout(context);
			landscapeContentLayout.setId(R.id.landscapecontent_layout);
			landscapeContentLayout.setOrientation(LinearLayout.VERTICAL);

			landscapeContentLayout.setLayoutParams(new ViewGroup.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}

		landscapeContentLayout.setVisibility(View.VISIBLE);

		// TOP PANEL
		if (topPanel.getHeaderView().getParent() != null) {
			((ViewGroup) topPanel.getHeaderView().getParent())
					.removeView(topPanel.getHeaderView());
		}

		headerContainer.addView(topPanel.getHeaderView());
		topPanel.setVisibility(View.VISIBLE);

		if (topPanel.getContentView().getParent() != null) {
			((ViewGroup) topPanel.getContentView().getParent())
					.setVisibility(View.VISIBLE);
		}

		for (OperativePanelLayout layout : middlePanels) {
			if (layout.getHeaderView().getParent() != null) {
				((ViewGroup) layout.getHeaderView().getParent())
						.removeView(layout.getHeaderView());
			}
			headerContainer.addView(layout.getHeaderView());
			layout.setVisibility(View.VISIBLE);
			if (layout.getContentView().getParent() != null) {
				((ViewGroup) layout.getContentView().getParent())
						.setVisibility(View.VISIBLE);
			}
		}

		if (bottomPanel.getHeaderView().getParent() != null) {
			((ViewGroup) bottomPanel.getHeaderView().getParent())
					.removeView(bottomPanel.getHeaderView());
		}

		headerContainer.addView(bottomPanel.getHeaderView());
		bottomPanel.setVisibility(View.VISIBLE);
		if (bottomPanel.getContentView().getParent() != null) {
			((ViewGroup) bottomPanel.getContentView().getParent())
					.setVisibility(View.VISIBLE);
		}
		landscapeContentLayout.setVisibility(View.VISIBLE);
		parentContentLayout.setVisibility(View.VISIBLE);
		// Added only when unparented, because a second addView of the same view would throw.
		if (landscapeContentLayout.getParent() == null)
			parentContentLayout.addView(landscapeContentLayout);

		collapseAllPanels();
		applyContentMargins(true);

		openLastGroup();

	}

	/**
	 * Static, so it styles any header view. A null or empty title keeps the existing text, which
	 * lets callers restyle without resetting it; the background is picked by position and expanded
	 * state.
	 */
	private static void applyHeaderStyle(View header, String headerTitle,
			PanelPosition panelPosition, boolean expanded) {
		if (header != null) {
			TextView txtHeader = (TextView) header.findViewById(R.id.header_title_value);
			if (txtHeader != null) {
				if (!TextUtils.isEmpty(headerTitle)) {
					txtHeader.setText(headerTitle);
				}
			}

			switch (panelPosition) {
			case TOP_PANEL:
				header.setBackgroundResource(expanded ? R.drawable.mq_header_top_background_focus
						: R.drawable.mq_header_top_background);
				break;
			case MIDDLE_PANEL:
				header.setBackgroundResource(expanded ? R.drawable.mq_header_middle_background_focus
						: R.drawable.mq_header_middle_background);
				break;
			case BOTTOM_PANEL:
				header.setBackgroundResource(expanded ? R.drawable.mq_header_bottom_background_focus
						: R.drawable.mq_header_bottom_background);
				break;
			default:
				break;
			}

		}
	}

	/**
	 * For an expanded panel, the title turns white and uses a font from FontLoader, and the
	 * header_content_value text becomes INVISIBLE, so it keeps its space. A collapsed panel gets
	 * the normal colour, a null (default) typeface and a visible value text.
	 */
	private void applyPanelStyle(OperativePanelLayout panel, boolean expand,
			PanelPosition panelPosition) {
		View header = panel.getHeaderView();
		if (header != null) {
			applyHeaderStyle(header, null, panelPosition, expand);
			TextView txtHeader = (TextView) header.findViewById(R.id.header_title_value);
			if (txtHeader != null) {
				txtHeader.setTextColor(getResources().getColor(
						expand ? R.color.white : R.color.mq_text_normal));
				Typeface typeface = null;
				if (expand) {
					typeface = FontLoader.loadTypeface(
							3, panel.getContext().getAssets());
				}
				txtHeader.setTypeface(typeface);
			}

			TextView txtHeaderValue = (TextView) header.findViewById(R.id.header_content_value);
			if (txtHeaderValue != null) {
				if (expand) {
					txtHeaderValue.setVisibility(View.INVISIBLE);
				} else {
					txtHeaderValue.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	private void setLastGroupOpen(int index) {
		lastOpenGroup = index;
	}

	private void setupHorizontalDividers(boolean aShow) {
		setDividerVisible(R.id.horizontal_separator, 1, aShow);
	}

	/**
	 * Reuses an existing divider by id and only creates one when it is being shown. The new view
	 * is 1 px wide; if aIndex exceeds the child count, addView throws, and the exception is logged
	 * rather than propagated.
	 */
	private void setDividerVisible(int aDividerId, int aIndex, boolean aShow) {

		if (findViewById(aDividerId) != null) {
			findViewById(aDividerId).setVisibility(
					aShow ? android.view.View.VISIBLE : android.view.View.GONE);
		} else {
			if (aShow) {
				final View dividerView = new View(context);
				// This makes the divider 1 px wide and as tall as the parent.
				dividerView.setLayoutParams(new ViewGroup.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
				dividerView.setBackgroundColor(getResources().getColor(R.color.lightlightgray));
				dividerView.setId(aDividerId);
				try {
					addView(dividerView, aIndex);
				} catch (IndexOutOfBoundsException aException) {
					AppLog.error(
							"Tablet Error",
							aException.getMessage());
				}
			}
		}

	}

	/**
	 * Creates headerContainer and parentContentLayout once, appending them in that order, and
	 * gives them weights 0.68 and 0.32 of the horizontal space. The weights are re-applied on
	 * every call.
	 */
	private void setupTabletUiLandscape(Context context) {
		setOrientation(HORIZONTAL);

		if (headerContainer == null) {
			headerContainer = new LinearLayout(context);
			headerContainer.setOrientation(VERTICAL);
			headerContainer.setBackgroundColor(this.context.getResources().getColor(R.color.white_smoke ));
			this.addView(headerContainer);
		}

		LayoutParams lps = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, 0.68f);
		headerContainer.setLayoutParams(lps);

		if (parentContentLayout == null) {
			parentContentLayout = new LinearLayout(context);
			parentContentLayout.setOrientation(VERTICAL);
			this.addView(parentContentLayout);
		}
		lps = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, 0.32f);
		parentContentLayout.setLayoutParams(lps);
		// This runs before the headers are moved, so callers invoke openLastGroup again once the
		// move is finished.
		openLastGroup();

	}

	public ViewGroup getParentContentLayout() {
		return parentContentLayout;
	}

	/**
	 * Returns parentContentLayout until arrangeLandscapeLayout has built the landscape container.
	 */
	public ViewGroup getLandscapeContentLayout() {
		if (landscapeContentLayout != null) {
			return landscapeContentLayout;
		} else {
			return parentContentLayout;
		}
	}

	// lastOpenGroup: 0 is the top panel, 1..n the middle panels,
	// anything above that the bottom panel; -1 opens nothing
	public void openLastGroup() {
		// Worked example with three middle panels: a value of 2 opens middlePanels.get(1), and a
		// value of 4 (the bottom listener's size + 1) exceeds 3 and opens the bottom panel.
		// Opening shows the content view and its parent and restyles the header as focused.
		int totalGroups = middlePanels.size();

		if (lastOpenGroup != -1) {
			if (lastOpenGroup != 0) {

				if (lastOpenGroup <= totalGroups) {
					OperativePanelLayout mp = middlePanels.get(lastOpenGroup - 1);

					mp.expandIfCollapsed();
					mp.getContentView().setVisibility(VISIBLE);// muestra la capa
																// de contenido

					if (mp.getContentView().getParent() != null) {
						((View) mp.getContentView().getParent())
								.setVisibility(View.VISIBLE);
					}

					applyHeaderStyle(mp.getHeaderView(), null,
							PanelPosition.MIDDLE_PANEL, true);
				} else {

					bottomPanel.getContentView().setVisibility(VISIBLE);

					bottomPanel.expandIfCollapsed(); // expande la cabecera

					if (bottomPanel.getContentView().getParent() != null) {
						((View) bottomPanel.getContentView().getParent())
								.setVisibility(View.VISIBLE);
					}
					applyHeaderStyle(bottomPanel.getHeaderView(), null,
							PanelPosition.BOTTOM_PANEL, true);
				}
			} else {
				topPanel.getContentView().setVisibility(VISIBLE);// muestra la
																	// capa de
																	// contenido
				topPanel.expandIfCollapsed(); // expande la cabecera

				if (topPanel.getContentView().getParent() != null) {
					((View) topPanel.getContentView().getParent())
							.setVisibility(View.VISIBLE);
				}

				applyHeaderStyle(topPanel.getHeaderView(), null,
						PanelPosition.TOP_PANEL, true);
			}
		}

	}

	/*
	 * Rearranges the panels for the new orientation.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Re-runs the orientation arrangement whenever this view receives a configuration change.
		super.onConfigurationChanged(newConfig);
		updateLayoutForOrientation();

	}

	@Override
	protected void onFinishInflate() {
		// Children exist only after inflation, so the ids stored by the constructor are resolved
		// here rather than there.
		super.onFinishInflate();

		topPanel = (OperativePanelLayout) findViewById(topPanelId);
		if (topPanel == null && !isInEditMode()) {
			throw new IllegalArgumentException(
					"The top group must refer to an existing child.");
		}
		for (Integer panelId : panelIds) {
			// Adds whatever findViewById returns for each id; the loops further down skip null
			// entries.
			middlePanels.add((OperativePanelLayout) findViewById(panelId));
		}
		bottomPanel = (OperativePanelLayout) findViewById(bottomPanelId);
		if (bottomPanel == null && !isInEditMode()) {
			throw new IllegalArgumentException(
					"The bottom group must refer to an existing child.");
		}

		if (topPanel != null) {

			applyHeaderStyle(topPanel.getHeaderView(), topTitle,
					PanelPosition.TOP_PANEL, startWithTopPanelOpen);
			// Tablets always start with the top panel open and recorded, whatever the start-open
			// attribute says.
			if (startWithTopPanelOpen || isTablet) {
				topPanel.expandIfCollapsed(); // expande la cabecera
				setLastGroupOpen(0); // El último grupo abierto es el top
			}
			topPanel
					.setOnExpandGroupListener(new OperativePanelLayout.ExpandListener() {

						@Override
						public void onExpand(View panel, View header) {
							setLastGroupOpen(0);
							applyPanelStyle(topPanel, true,
									PanelPosition.TOP_PANEL);

							for (OperativePanelLayout layout : middlePanels) {
								if (layout != null) {
									if (layout.isExpanded()) {
										layout.expandWithAnimation(false);
									}
								}
							}
							if (bottomPanel != null) {
								if (bottomPanel.isExpanded()) {
									bottomPanel.expandWithAnimation(false);
								}
							}
						}

						@Override
						public void onCollapse(View panel, View header) {
							applyPanelStyle(topPanel, false,
									PanelPosition.TOP_PANEL);
						}
					});

		}

		// Each listener captures its own index, so expanding middle panel i records lastOpenGroup
		// as i + 1.
		for (int indexPanel = 0; indexPanel < middlePanels.size(); indexPanel++) {
			final OperativePanelLayout panelLayout = middlePanels
					.get(indexPanel);
			if (panelLayout != null) {
				applyHeaderStyle(panelLayout.getHeaderView(),
						middlePanelTitles.get(indexPanel),
						PanelPosition.MIDDLE_PANEL, false);
				final int finalIndexPanel = indexPanel;
				panelLayout
						.setOnExpandGroupListener(new OperativePanelLayout.ExpandListener() {

							@Override
							public void onExpand(View panel, View header) {
								// The +1 offset leaves 0 for the top panel in the lastOpenGroup
								// encoding.
								setLastGroupOpen(finalIndexPanel + 1);
								applyPanelStyle(panelLayout, true,
										PanelPosition.MIDDLE_PANEL);

								if (topPanel != null) {
									if (topPanel.isExpanded()) {
										topPanel.expandWithAnimation(false);
									}
								}
								// Compares by reference so the panel being expanded is never
								// passed to expandWithAnimation(false) itself.
								for (OperativePanelLayout otherLayout : middlePanels) {
									if (otherLayout != null
											&& panelLayout != otherLayout) {
										if (otherLayout.isExpanded()) {
											otherLayout
													.expandWithAnimation(false);
										}
									}
								}
								if (bottomPanel != null) {
									if (bottomPanel.isExpanded()) {
										bottomPanel.expandWithAnimation(false);
									}
								}
							}

							@Override
							public void onCollapse(View panel, View header) {
								applyPanelStyle(panelLayout, false,
										PanelPosition.MIDDLE_PANEL);
							}
						});
			}
		}
		if (bottomPanel != null) {
			applyHeaderStyle(bottomPanel.getHeaderView(), bottomTitle,
					PanelPosition.BOTTOM_PANEL, false);

			bottomPanel
					.setOnExpandGroupListener(new OperativePanelLayout.ExpandListener() {

						@Override
						public void onExpand(View panel, View header) {
							// One past the last middle index, which openLastGroup maps to the
							// bottom panel.
							setLastGroupOpen(middlePanels.size() + 1);
							applyPanelStyle(bottomPanel, true,
									PanelPosition.BOTTOM_PANEL);
							if (topPanel != null) {
								if (topPanel.isExpanded()) {
									topPanel.expandWithAnimation(false);
								}
							}
							for (OperativePanelLayout otherLayout : middlePanels) {
								if (otherLayout != null) {
									if (otherLayout.isExpanded()) {
										otherLayout.expandWithAnimation(false);
									}
								}
							}
						}

						@Override
						public void onCollapse(View panel, View header) {
							applyPanelStyle(bottomPanel, false,
									PanelPosition.BOTTOM_PANEL);
						}
					});

		}

		// On tablets, each panel is detached from its XML parent and re-added to a new
		// parentContentLayout in top, middle, bottom order. headerContainer is added first, so it
		// precedes the content column and the divider at index 1 falls between them.
		if (isTablet) {
			((ViewGroup) topPanel.getParent()).removeView(topPanel);
			for(OperativePanelLayout layout:middlePanels)
			{
				((ViewGroup) layout.getParent()).removeView(layout);
			}
			((ViewGroup) bottomPanel.getParent()).removeView(bottomPanel);

			if (parentContentLayout == null) {
				parentContentLayout = new LinearLayout(context);
				parentContentLayout.setOrientation(VERTICAL);
				LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);

				parentContentLayout.setLayoutParams(lp);


				parentContentLayout.setGravity(Gravity.TOP);
				parentContentLayout.setVerticalGravity(Gravity.TOP);
				if(headerContainer==null)
				{
					headerContainer=new LinearLayout(context);
					headerContainer.setOrientation(VERTICAL);
					headerContainer.setBackgroundColor(this.context.getResources().getColor(R.color.white_smoke ));
					addView(headerContainer);

				}

				this.addView(parentContentLayout);
				topPanel.setVerticalGravity(Gravity.TOP);
				for(OperativePanelLayout layout:middlePanels)
				{

					parentContentLayout.setVerticalGravity(Gravity.TOP);
				}

				bottomPanel.setVerticalGravity(Gravity.TOP);

				parentContentLayout.addView(topPanel);

				for(OperativePanelLayout layout:middlePanels)
				{
					parentContentLayout.addView(layout);
				}

				parentContentLayout.addView(bottomPanel);
			}


		}
		// Runs last so the initial layout matches the orientation the view is inflated in.
		updateLayoutForOrientation();
	}

	/**
	 * Weight 0 makes each panel take its own measured size instead of a share of the leftover
	 * space. The casts require each panel's parent to be a LinearLayout.
	 */
	public void resetPanelWeights() {
		((LinearLayout.LayoutParams) topPanel.getLayoutParams()).weight = 0;

		for (OperativePanelLayout panel : middlePanels) {
			if (panel != null)
				((LinearLayout.LayoutParams) panel.getLayoutParams()).weight = 0;
		}
		((LinearLayout.LayoutParams) bottomPanel.getLayoutParams()).weight = 0;
	}


	/**
	 * The flag is read only in onFinishInflate, so setting it afterwards does not change panels
	 * that are already styled and opened.
	 */
	public void setStartWithTopPanelOpen(boolean startWithTopPanelOpen) {
		this.startWithTopPanelOpen = startWithTopPanelOpen;
	}

	/**
	 * Detaches only the top and bottom headers; the callers detach the middle headers themselves
	 * before re-adding them. A middle panel is made visible only when its header currently has a
	 * parent.
	 */
	private void resetPanels() {

		if (topPanel.getHeaderView() != null) {
			if (topPanel.getHeaderView().getParent() != null) {
				((ViewGroup) topPanel.getHeaderView().getParent())
						.removeView(topPanel.getHeaderView());
			}
		}
		topPanel.setVisibility(View.VISIBLE);

		for (OperativePanelLayout opLayout : middlePanels) {
			if (opLayout.getHeaderView() != null
					&& opLayout.getHeaderView().getParent() != null) {
				opLayout.setVisibility(View.VISIBLE);
			}
		}

		if (bottomPanel.getHeaderView() != null) {
			if (bottomPanel.getHeaderView().getParent() != null) {
				((ViewGroup) bottomPanel.getHeaderView().getParent())
						.removeView(bottomPanel.getHeaderView());
			}
		}
		bottomPanel.setVisibility(View.VISIBLE);

		// Emptying the landscape container lets arrangeLandscapeLayout refill it without
		// duplicating children.
		if (landscapeContentLayout != null) {
			landscapeContentLayout.removeAllViews();
		}
	}
}
