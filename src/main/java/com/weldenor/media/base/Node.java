package com.weldenor.media.base;

/**
 * Media节点
 *
 * @param <T> 输入的类型
 * @param <E> 输出的类型
 */
public interface Node<T, E> {

    /**
     * 初始化Node
     */
    void create();


    /**
     * 中止Node
     */
    void destroy();

    /**
     * 接口方式传数据到Node
     *
     * @param data 数据
     */
    void putIn(T data);

    /**
     * 输出Node的数据
     *
     * @param data 数据
     * @return true 至少有一个Node输出 , false 没有Node接收该数据
     */
    boolean putOut(E data);

    /**
     * 指定通道输出Node的数据
     *
     * @param data      数据
     * @param channelID 通道序号
     * @return true 指定通道输出 , false 该通道为空不输出
     */
    boolean putOut(E data, int channelID);

    /**
     * 将当前Node连接到其他Node
     *
     * @param node 被连接的Node
     * @return 输出的通道序号
     */
    int link(Node<E, ?> node);

    /**
     * 当前Node从另一个Node中断开
     *
     * @param node 被断开的Node
     */
    void unlink(Node<E, ?> node);

    /**
     * 替换该节点输出的通道上已连接的Node
     *
     * @param node      Node
     * @param channelID 通道序号
     */
    void link(Node<E, ?> node, int channelID);

    /**
     * 将该节点输出的通道上已连接的Node置空
     *
     * @param channelID 通道序号
     */
    void unlink(int channelID);
}
