package com.rensatec.mobile.pt.general.beans;

import java.io.Serializable;

/**
 * Pop-in message; its natural order is by idMensagem, ascending.
 */
public class PopinMessagesMessageOutput implements Serializable,
        Comparable<PopinMessagesMessageOutput> {

    /**
     * Fixed serialVersionUID: changing the fields of this class changes what earlier serialized
     * instances deserialize into.
     */
    private static final long serialVersionUID = 1L;

    private int idMensagem;

    private String indicador;

    private String mensagem;

    private String titulo;

    /**
     * Constructor por defecto
     */
    public PopinMessagesMessageOutput() {

    }

    /**
     * Retorna el valor de idMensagem
     *
     * @return idMensagem
     */
    public int getIdMensagem() {
        return idMensagem;
    }

    /**
     * Retorna el valor de indicador
     *
     * @return indicador
     */
    public String getIndicador() {
        return indicador;
    }

    /**
     * Retorna el valor de mensagem
     *
     * @return mensagem
     */
    public String getMensagem() {
        return mensagem;
    }

    /**
     * Retorna el valor de titulo
     *
     * @return titulo
     */
    public String getTitulo() {
        return titulo;
    }

    /**
     * Setea el valor de idMensagem
     *
     * @param idMensagem
     */
    public void setIdMensagem(int idMensagem) {
        this.idMensagem = idMensagem;
    }

    /**
     * Setea el valor de indicador
     *
     * @param indicador
     */
    public void setIndicador(String indicador) {
        this.indicador = indicador;
    }

    /**
     * Setea el valor de mensagem
     *
     * @param mensagem
     */
    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    /**
     * Setea el valor de titulo
     *
     * @param titulo
     */
    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    /**
     * Constructor de la clase con todos los campos
     *
     * @param idMensagem
     * @param indicador
     * @param mensagem
     * @param titulo
     */
    public PopinMessagesMessageOutput(int idMensagem, String indicador,
            String mensagem, String titulo) {

        super();

        this.idMensagem = idMensagem;
        this.indicador = indicador;
        this.mensagem = mensagem;
        this.titulo = titulo;
    }

    /**
     * Ordering only looks at idMensagem, so two messages with the same id compare as 0 even if
     * title, text or indicador differ.
     */
    @Override
    public int compareTo(PopinMessagesMessageOutput another) {
        // Compares the boxed values instead of subtracting, so large or negative ids cannot
        // overflow, e.g. MIN_VALUE against 1 still gives a negative result.
        return Integer.valueOf(this.idMensagem).compareTo(
                Integer.valueOf(another.getIdMensagem()));
    }
}
