/*
 * Base for media pipeline nodes: data enters through putIn and goes to onDataIn, which subclasses
 * override, and results leave through putOut to the nodes linked as output channels. A linked
 * node's index in mOutQueueList is its channel ID; link returns it, and the channel-indexed link
 * and unlink act on that index. destroy runs onDestroy before clearing all links, so a subclass
 * can still emit output while shutting down.
 */
package com.weldenor.media.base;

import com.weldenor.media.log.MLog;

public abstract class ModuleNode<T, E> implements Node<T, E> {
    public CopyOnWriteNodeList<Node<E, ?>> mOutQueueList = new CopyOnWriteNodeList<>();

    public ModuleNode() {
    }

    @Override
    public void create() {
        MLog.i("node create -> ", getClass().getSimpleName() + "--------------");
        onCreate();
    }

    @Override
    public void destroy() {
        MLog.i("node destroy -> " + getClass().getSimpleName() + "--------------");
        onDestroy();
        mOutQueueList.clear();
    }

    @Override
    public void putIn(T data) {
        onDataIn(data);
    }

    public void onCreate() {
    }

    public void onDestroy() {
    }

    public void onDataIn(T data) {
    }

    @Override
    public boolean putOut(E data) {
        boolean result = false;
        for (Object node : mOutQueueList.getArray()) {
            // Null slots left by unlink(int) are skipped, so the result is true only if at least
            // one node received the data.
            if (node != null) {
                ((Node<E, ?>) node).putIn(data);
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean putOut(E data, int channelID) {
        Object[] es = mOutQueueList.getArray();
        // An index past the end or an empty slot returns false without delivering.
        if (channelID < es.length && es[channelID] != null) {
            ((Node<E, ?>) es[channelID]).putIn(data);
            return true;
        }
        return false;
    }

    @Override
    public int link(Node<E, ?> node) {
        return mOutQueueList.addNode(node);
    }

    @Override
    public void unlink(Node<E, ?> node) {
        mOutQueueList.remove(node);
    }

    @Override
    public void link(Node<E, ?> node, int channelID) {
        mOutQueueList.replace(node, channelID);
    }

    @Override
    public void unlink(int channelID) {
        mOutQueueList.replaceNULL(channelID);
    }
}
