/*
 * Result bean for a periodicidade: lists of start and end dates, a count, a description, a type
 * and numeroPeriodicidadesEmFalta, each behind a plain getter and setter.
 */
package com.rensatec.mobile.pt.transferencias.beans;

import java.io.Serializable;
import java.util.List;

public class PeriodicidadeOutput implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * dataInicial and dataFinal are separate lists; nothing here keeps their lengths equal or ties
     * either to numeroPeriodicidades.
     */
    private List<String> dataInicial;
    private List<String> dataFinal;
    /**
     * Primitive int, so it reads 0 when unset, while numeroPeriodicidadesEmFalta below is an
     * Integer and reads null; code unboxing the latter has to handle that null.
     */
    private int numeroPeriodicidades;
    private String periodicidadeDesc;
    private String periodicidadeTipo;
    private Integer numeroPeriodicidadesEmFalta;

    public List<String> getDataFinal() {
        return dataFinal;
    }

    public List<String> getDataInicial() {
        return dataInicial;
    }

    public int getNumeroPeriodicidades() {
        return numeroPeriodicidades;
    }

    public Integer getNumeroPeriodicidadesEmFalta() {
        return numeroPeriodicidadesEmFalta;
    }

    public String getPeriodicidadeDesc() {
        return periodicidadeDesc;
    }

    public String getPeriodicidadeTipo() {
        return periodicidadeTipo;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show
     * through getDataFinal; setDataInicial behaves the same way.
     */
    public void setDataFinal(List<String> dataFinal) {
        this.dataFinal = dataFinal;
    }

    public void setDataInicial(List<String> dataInicial) {
        this.dataInicial = dataInicial;
    }

    public void setNumeroPeriodicidades(int numeroPeriodicidades) {
        this.numeroPeriodicidades = numeroPeriodicidades;
    }

    public void setNumeroPeriodicidadesEmFalta(Integer numeroPeriodicidadesEmFalta) {
        this.numeroPeriodicidadesEmFalta = numeroPeriodicidadesEmFalta;
    }

    public void setPeriodicidadeDesc(String periodicidadeDesc) {
        this.periodicidadeDesc = periodicidadeDesc;
    }

    public void setPeriodicidadeTipo(String periodicidadeTipo) {
        this.periodicidadeTipo = periodicidadeTipo;
    }
}
