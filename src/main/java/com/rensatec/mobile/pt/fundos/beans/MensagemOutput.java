/*
 * A message attached to a fund summary: order, title, text, button type and a list of code and
 * description fields. It has no serialVersionUID, so the version is computed from the class shape,
 * and a field change breaks reading older serialized forms.
 */
package com.rensatec.mobile.pt.fundos.beans;

import com.rensatec.mobile.pt.util.network.CodigoDescricao;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("unused")
public class MensagemOutput implements Serializable {
    private int ordem;
    private String titulo;
    private String mensagem;
    private int tipoBotao;
    private List<CodigoDescricao> campos;

    public List<CodigoDescricao> getCampos() {
        return campos;
    }

    public String getMensagem() {
        return mensagem;
    }

    public int getOrdem() {
        return ordem;
    }

    public int getTipoBotao() {
        return tipoBotao;
    }

    public String getTitulo() {
        return titulo;
    }
}
