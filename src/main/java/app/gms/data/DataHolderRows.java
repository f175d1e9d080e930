package app.gms.data;

import com.google.android.gms.common.data.DataHolder;

import java.util.ArrayList;

import com.google.android.gms.common.data.DataBufferRef;

public abstract class DataHolderRows extends DataBufferRef {

    protected final ArrayList<DataHolder> dataHolders;

    /**
     * The holder at index i backs this reference together with i2. The whole list is kept for
     * subclasses.
     */
    protected DataHolderRows(ArrayList<DataHolder> dataHolders, int i, int i2) {
        super(dataHolders.get(i), i2);
        this.dataHolders = dataHolders;
    }

}
