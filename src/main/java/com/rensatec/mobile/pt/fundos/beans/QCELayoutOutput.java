/*
 * One page of the QCE question layout. It holds the questions with their answers, the template
 * code and version, the question and record totals, and whether another page follows.
 */
package com.rensatec.mobile.pt.fundos.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Layout de uma página de perguntas QCE.
 *
 * @see com.rensatec.mobile.pt.fundos.beans.QCEListaRepostasLayout
 */
@SuppressWarnings("unused")
public class QCELayoutOutput implements Serializable {

    /**
     * The explicit null is the same as the default, so the list stays null when no questions are
     * supplied.
     */
    private List<QCEListaRepostasLayout> listaRepostasLayout = null;
    private String templateCode;
    private Integer templateVersion;
    private Integer totalQuestions;
    private Integer totalRecords;
    /**
     * Boxed Boolean, so a missing flag reads as null; unboxing getNextPage directly throws
     * NullPointerException in that case.
     */
    private Boolean nextPage;

    public List<QCEListaRepostasLayout> getListaRepostasLayout() {
        return listaRepostasLayout;
    }

    public Boolean getNextPage() {
        return nextPage;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public Integer getTemplateVersion() {
        return templateVersion;
    }

    public Integer getTotalQuestions() {
        return totalQuestions;
    }

    public Integer getTotalRecords() {
        return totalRecords;
    }
}
