/*
 * Lists a conversation's attachments inside a dialog and, when a row is tapped, downloads that
 * file and opens it in an external viewer. Each click dismisses the dialog passed to setDialog and
 * records the file name in selectedFileName. It then picks the request based on the item's
 * selected flag. The download listener decodes the base64 content, writes it to the app cache
 * directory and starts a view intent with a FileProvider URI. selectedFileName is shared between
 * the click and the later response, so another click before the response arrives changes the name
 * used.
 */
package evlavio.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.evlavio.beans.DocumentoOutput;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.MimeTypes;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;
import com.rensatec.mobile.pt.widget.components.MyTextView;

import app.analytics.SecureMailRequests;
import app.navigation.IntentFactory;

import evlavio.attachments.AttachmentItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttachmentListAdapter extends BaseAdapter {

	/**
	 * A null list gives a count of 0.
	 */
	List<AttachmentItem> attachments;
	Activity activity;
	String screenTag;
	Context context;
	/**
	 * Written on each click and read when the download response arrives, to name the saved file
	 * and derive its MIME type.
	 */
	String selectedFileName;
	String userToken;
	String interactionId;
	/**
	 * Dismissed at the start of every download, so setDialog must be called before any row can be
	 * clicked.
	 */
	Dialog dialog;

	/**
	 * The base context is used for inflating rows, cache paths and FileProvider, while the
	 * activity is used for messages and startActivity.
	 */
	public AttachmentListAdapter(Activity activity, String screenTag, List<AttachmentItem> attachments, String userToken, String interactionId) {
		this.attachments = attachments;
		context = activity.getBaseContext();
		this.activity = activity;
		this.screenTag = screenTag;
		this.userToken  = userToken;
		this.interactionId = interactionId;
	}

	/**
	 * Downloads the attachment and opens it in the corresponding external application.
	 */
	private void downloadAttachment(final int position, final View view) {
		this.dialog.dismiss();
		selectedFileName = attachments.get(position).getAttachment().getNomeDoc();
		// The selected flag chooses between the copy download and the normal download; both use
		// the same listeners.
		if(attachments.get(position).isSelected())
			SecureMailRequests.downloadAttachmentCopy(userToken, attachments.get(position).getAttachment().getIdDoc(), interactionId,createDownloadListener(true),createErrorListener(),false, screenTag);
		else
		SecureMailRequests.downloadAttachment(userToken, attachments.get(position).getAttachment().getIdDoc(), interactionId,createDownloadListener(true),createErrorListener(),false, screenTag);
	}

	public BBVARequestListenerJSON createDownloadListener(final boolean show){
		return new BBVARequestListenerJSON() {

			@Override
			public void onResponse(JSONObject response) {
				Intent intent;
				// A response that cannot be parsed shows the default message and nothing is
				// written.
				DocumentoOutput documentoOutput = AppUtils.parseJsonObject(response, DocumentoOutput.class);
				if(documentoOutput != null) {
					try {
						// Invalid base64 throws IllegalArgumentException, which the catch below
						// turns into the default error message.
						byte[] decodedPDF = Base64.decode(documentoOutput.getCouteudo(), Base64.DEFAULT);

						// Saves the downloaded attachment
						File docsFile = new File(AppUtils.getCacheBbvaDir(context), new File(selectedFileName).getName());
						File docsDir = docsFile.getParentFile();
						File canonicalParent = docsFile.getCanonicalFile().getParentFile();
						// The canonical parent must equal the canonical cache directory. A name
						// such as ".." resolves above that directory and is rejected with an
						// IOException.
						if (docsDir == null || canonicalParent == null || !canonicalParent.equals(docsDir.getCanonicalFile())) {
							throw new IOException("Invalid attachment name: " + selectedFileName);
						}
						// An existing file with the same name is overwritten, not appended to.
						FileOutputStream requestFileOutputStream = new FileOutputStream(docsFile, false);
						requestFileOutputStream.write(decodedPDF);
						requestFileOutputStream.flush();
						requestFileOutputStream.close();
						// Takes the text after the last dot, so "report.pdf" gives "pdf"; with no
						// dot, lastIndexOf returns -1 and the whole name is used.
						String fileExtension = selectedFileName.substring(selectedFileName.lastIndexOf(".")+1);
						String mimeType = MimeTypes.getMimeType(fileExtension);
						// getUriForFile throws IllegalArgumentException when the file is outside
						// the paths configured for this authority; that exception also lands in
						// the catch below.
						Uri sharedFile = FileProvider.getUriForFile(context, "com.rensatec.mobile.pt.provider", docsFile);
						intent = IntentFactory.createFileViewIntent(context, sharedFile, mimeType, "",
								docsFile.getAbsolutePath(), docsFile.getName(), true, true, true, docsFile, selectedFileName, false);
						activity.startActivity(intent);
					} catch (Exception e) {
						AppLog.debug(screenTag, "Error parsing file: " + e.getMessage());
						createErrorListener().onBBVAError(null);
					}
				}else{
					AppUtils.showDefaultMessage(activity);
				}
			}

			@Override
			public void onResponse(JSONArray response) {
				AppLog.warning(screenTag, "Unexpected response type: JSONArray");
			}
		};
	}

	protected BBVARequestListenerError createErrorListener(){
		return new BBVARequestListenerError() {
			@Override
			public void onBBVAError( List<CodigoDescricao> errors ) {
				AppLog.debug(screenTag, "Error retrieving information: " + AppUtils.joinCodes( errors ) );

				// The null check is required because the download listener passes null.
				if(errors != null && !errors.isEmpty()) {
					AppUtils.showCodeList(activity, errors);
				} else {
					AppUtils.showDefaultMessage(activity);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				AppUtils.handleRequestError(error, activity, screenTag);
				AppUtils.showDefaultMessage(activity);
			} };
	}

	public void setDialog(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public int getCount() {
		return attachments == null ? 0 : attachments.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId are not used for rows; clicks are bound directly in getView.
		return null;
	}

	static class ViewHolder {
		MyTextView title;
		ImageView icon;
		LinearLayout background;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_attachment_menu, parent, false);
			holder.background = (LinearLayout) convertView.findViewById(R.id.background_layout);
			holder.title = (MyTextView) convertView.findViewById(R.id.tv_image_attached_name);
			holder.title.setEllipsize(TextUtils.TruncateAt.MIDDLE);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_image_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Picks a rounded background by position. One item uses the single drawable; with three
		// items, position 0 is top, 1 is middle and 2 is bottom.
		if(getCount() == 1) {

			holder.background.setBackgroundResource(R.drawable.accounts_dpi_single);
		}else if(position == 0){
			holder.background.setBackgroundResource(R.drawable.accounts_dpi_top);
		}else if(position == getCount()-1){
			holder.background.setBackgroundResource(R.drawable.accounts_dpi_bottom);
		}else{
			holder.background.setBackgroundResource(R.drawable.accounts_dpi_middle);
		}

		holder.title.setText(attachments.get(position).getAttachment().getNomeDoc());
		// The item's position field holds a drawable resource id, set from the file-type icon when
		// the item is built.
		holder.icon.setImageDrawable(ContextCompat.getDrawable(activity,attachments.get(position).getPosition()));
		// The listener is rebound on every call, so a recycled view downloads the attachment at
		// its current position.
		convertView.setOnClickListener(v -> downloadAttachment(position, v));
		return convertView;
	}
}
