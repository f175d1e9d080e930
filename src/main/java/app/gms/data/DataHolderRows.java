package app.gms.data;

import com.google.android.gms.common.data.DataHolder;

import java.util.ArrayList;

import com.google.android.gms.common.data.DataBufferRef;

public abstract class DataHolderRows extends DataBufferRef {

    protected final ArrayList<DataHolder> dataHolders;

    /**
     * The holder at holderIndex backs this reference together with dataRow. The whole list is
     * kept for subclasses.
     */
    protected DataHolderRows(ArrayList<DataHolder> dataHolders, int holderIndex, int dataRow) {
        super(dataHolders.get(holderIndex), dataRow);
        this.dataHolders = dataHolders;
    }

}
