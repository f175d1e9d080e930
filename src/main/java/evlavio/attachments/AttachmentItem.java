/*
 * Plain holder pairing one AnexoOutput with its list position and a selection flag. The fields are
 * package-private, so code in this package can read and write them without the accessors.
 */
package evlavio.attachments;

import com.rensatec.mobile.pt.evlavio.beans.AnexoOutput;

public class AttachmentItem {
    int position;
    AnexoOutput attachment;
    boolean selected;

    public AnexoOutput getAttachment() {
        return attachment;
    }

    public int getPosition() {
        return position;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setAttachment(AnexoOutput attachment) {
        this.attachment = attachment;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
