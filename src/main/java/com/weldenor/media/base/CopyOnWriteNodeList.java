package com.weldenor.media.base;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The output slots of a node: a slot's index is its channel. Readers walk the snapshot of
 * getArray(); an emptied slot holds null so the channels after it keep their numbers.
 */
public class CopyOnWriteNodeList<E> extends CopyOnWriteArrayList<E> {

    public Object[] getArray() {
        // Returns a copy, so a walk is unaffected by later changes.
        return toArray();
    }

    /**
     * Appends the node and returns its channel.
     */
    public synchronized int addNode(E node) {
        // Synchronized with replace and replaceNULL, so those cannot move slots between the add
        // and the size.
        add(node);
        return size() - 1;
    }

    /**
     * Puts the node on the channel; a channel beyond the end is reached by padding with empty
     * slots.
     */
    public synchronized void replace(E node, int channel) {
        while (size() <= channel) {
            add(null);
        }
        set(channel, node);
    }

    public synchronized void replaceNULL(int channel) {
        // A channel past the end is already empty, so nothing changes.
        if (channel < size()) {
            set(channel, null);
        }
    }
}
