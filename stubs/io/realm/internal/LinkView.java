package io.realm.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the in-memory Realm stand-in (see io.realm.Realm): a row's ordered list of links to rows
 * of its target table. Changes need a write transaction.
 */
public class LinkView {

    private final Table targetTable;
    private final List<Long> targetRowIndices = new ArrayList<>();

    LinkView(Table targetTable) {
        this.targetTable = targetTable;
        targetTable.addLinkView(this);
    }

    public long size() {
        return targetRowIndices.size();
    }

    public Row getUncheckedRow(long pos) {
        return targetTable.getRow(targetRowIndices.get((int) pos));
    }

    public void add(long rowIndex) {
        targetTable.checkWritable();
        targetRowIndices.add(rowIndex);
    }

    public void insert(long pos, long rowIndex) {
        targetTable.checkWritable();
        targetRowIndices.add((int) pos, rowIndex);
    }

    public void remove(long pos) {
        targetTable.checkWritable();
        targetRowIndices.remove((int) pos);
    }

    public void clear() {
        targetTable.checkWritable();
        targetRowIndices.clear();
    }

    void removeTarget(long rowIndex) {
        while (targetRowIndices.remove(Long.valueOf(rowIndex))) {
            // every link to the row goes
        }
    }
}
