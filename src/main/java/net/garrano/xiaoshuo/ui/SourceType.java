/*
 * Counts of sources to use: all, only one, or only two.
 */
package net.garrano.xiaoshuo.ui;

public enum SourceType {
    /***
     * 所有的源
     */
    ALL,
    /***
     * 只有一个源
     */
    ONLY_ONE,
    /***
     * 只有两个源
     */
    ONLY_TWO
}
