/*
 * Mutable chart holder: a list of GraphicsQuotesOutput points plus highest and lowest price, each
 * with getter and setter.
 */
package com.rensatec.mobile.pt.stockmarket.valores.mercados.beans;

import java.math.BigDecimal;
import java.util.List;

public class GraphicsOutput
{
	private List<GraphicsQuotesOutput> graphicsQuotesOutput;

	/**
	 * Set independently of the list; nothing checks that they bound its prices.
	 */
	private BigDecimal maxPx;

	private BigDecimal minPx;

	public List<GraphicsQuotesOutput> getGraphicsQuotesOutput()
	{
		return graphicsQuotesOutput;
	}

	public BigDecimal getMaxPx()
	{
		return maxPx;
	}

	public BigDecimal getMinPx()
	{
		return minPx;
	}

	/**
	 * Keeps the given list reference, so later changes to that list show here.
	 */
	public void setGraphicsQuotesOutput(List<GraphicsQuotesOutput> graphicsQuotesOutput)
	{
		this.graphicsQuotesOutput = graphicsQuotesOutput;
	}

	public void setMaxPx(BigDecimal maxPx)
	{
		this.maxPx = maxPx;
	}

	public void setMinPx(BigDecimal minPx)
	{
		this.minPx = minPx;
	}
}
