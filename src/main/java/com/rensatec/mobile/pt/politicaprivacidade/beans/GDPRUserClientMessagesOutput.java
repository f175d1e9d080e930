/*
 * Holds one message to be shown to a client. It includes a code, a URL, a window width and height,
 * a title, a type, the message data and a blocked flag. It is built either with every value at
 * once or empty, and it is read through getters only.
 */
package com.rensatec.mobile.pt.politicaprivacidade.beans;

import java.io.Serializable;

public class GDPRUserClientMessagesOutput implements Serializable {

    private String code;
    private String urlMessage;
    private int windowWidth;
    /**
     * The field, its getter and the constructor parameter are all spelled windowHeigth, so code
     * that refers to them must use that spelling.
     */
    private int windowHeigth;
    private String title;
    private String type;
    private String dataMessage;
    /**
     * The flag is a primitive field even though it enters and leaves this class as a Boolean.
     */
    private boolean indBloqueado;

    /**
     * indBloqueado is unboxed when it is assigned, so passing null throws NullPointerException.
     */
    public GDPRUserClientMessagesOutput(String code, String urlMessage, int windowWidth, int windowHeigth,
            String title, String type, String dataMessage, Boolean indBloqueado) {
        super();
        this.code = code;
        this.urlMessage = urlMessage;
        this.windowWidth = windowWidth;
        this.windowHeigth = windowHeigth;
        this.title = title;
        this.type = type;
        this.dataMessage = dataMessage;
        this.indBloqueado = indBloqueado;
    }

    /**
     * Leaves every String field null, both window sizes at 0 and the blocked flag false.
     */
    public GDPRUserClientMessagesOutput() {
        super();
    }

    /**
     * @return the code
     */
    public String getCode() {
        return code;
    }

    /**
     * @return the dataMessage
     */
    public String getDataMessage() {
        return dataMessage;
    }

    /**
     * Boxes the primitive field, so the result is never null and is false for an instance built
     * with no arguments.
     */
    public Boolean getIndBloqueado() {
        return indBloqueado;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * @return the urlMessage
     */
    public String getUrlMessage() {
        return urlMessage;
    }

    /**
     * @return the windowHeigth
     */
    public int getWindowHeigth() {
        // Returns 0 when the instance was built with the no-argument constructor.
        return windowHeigth;
    }

    /**
     * @return the windowWidth
     */
    public int getWindowWidth() {
        return windowWidth;
    }
}
