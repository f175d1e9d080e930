/*
 * Subclass of TransfDravizoInput whose getter overrides only forward to the superclass, and which
 * adds a public setter for transferId.
 */
package com.rensatec.mobile.pt.transferencias.beans;

public class TransfBBVADravizoInput extends TransfDravizoInput {
	public TransfBBVADravizoInput(String transferId, String strHash,
			String email) {
		super(transferId, strHash, email);
	}

	@Override
	public String getEmail() {
		return super.getEmail();
	}

	@Override
	public String getStrHash() {
		return super.getStrHash();
	}

	@Override
	public String getTransferId() {
		return super.getTransferId();
	}

	/**
	 * Calls the setEmail inherited from DravizoInput, because TransfDravizoInput
	 * declares none.
	 */
	@Override
	public void setEmail(String email) {
		super.setEmail(email);
	}

	/**
	 * Writes the protected field inherited from TransfDravizoInput, which getTransferId then
	 * returns.
	 */
	public void setTransferId(String transferId) {
		this.transferId = transferId;
	}
}
