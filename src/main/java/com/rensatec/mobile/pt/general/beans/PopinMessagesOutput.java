/*
 * Serializable holder for a list of PopinMessagesMessageOutput items; the constructor keeps the
 * given list reference, and getMensagens returns that same list rather than a copy.
 */
package com.rensatec.mobile.pt.general.beans;

import java.io.Serializable;
import java.util.List;

public class PopinMessagesOutput implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<PopinMessagesMessageOutput> mensagens;

    public PopinMessagesOutput(List<PopinMessagesMessageOutput> mensagens) {
        this.mensagens = mensagens;
    }

    public List<PopinMessagesMessageOutput> getMensagens() {
        return mensagens;
    }
}
