/*
 * Self-typed contract for items exposing a title and a subtitle.
 */
package app.contracts;

import common.SelfTyped;

public interface TextItem extends SelfTyped<TextItem> {
    String getTitle();
    String getSubtitle();
}
