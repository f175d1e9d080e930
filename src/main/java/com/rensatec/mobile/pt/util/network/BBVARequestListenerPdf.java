/*
 * JSON listener extended with a callback that takes a DocumentoOutput and a File.
 */
package com.rensatec.mobile.pt.util.network;

import com.rensatec.mobile.pt.fundos.beans.DocumentoOutput;

import java.io.File;

public interface BBVARequestListenerPdf extends BBVARequestListenerJSON {

    public void onResponse(DocumentoOutput documentoOutput, File file);

}
