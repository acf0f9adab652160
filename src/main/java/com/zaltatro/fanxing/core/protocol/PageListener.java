/*
 * Contract for fetching one page of a list, with the result going to the given callback.
 */
package com.zaltatro.fanxing.core.protocol;

public interface PageListener
{

    void request(boolean refresh, int page, int pageSize, ResponseCallback response);
}
