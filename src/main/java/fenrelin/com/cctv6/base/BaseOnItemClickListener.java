/*
 * Callback that receives a clicked item's position and its data object.
 */
package fenrelin.com.cctv6.base;

/**
 * @class:BaseOnItemClickListener
 */
public interface BaseOnItemClickListener<T> {
    void onItemClick(int position, T data);
}
