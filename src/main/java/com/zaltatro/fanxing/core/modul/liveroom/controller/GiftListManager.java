/*
 * Holds the live room's gift catalogue, split into pages of at most eight gifts per category, plus
 * a storehouse list that is paged separately. loadGiftListInfo filters the catalogue and pages it,
 * then flattens every category's pages into pageItems so a pager can address any page by one
 * global index. getPageGifts maps that index back through categoryPages. Both loaders clear and
 * refill the stored lists, and the getters return those same lists.
 */
package com.zaltatro.fanxing.core.modul.liveroom.controller;

import android.util.SparseArray;

import com.zaltatro.fanxing.core.modul.liveroom.entity.GiftListInfo;
import com.zaltatro.fanxing.core.modul.liveroom.entity.GiftListInfo.CategoryList;
import com.zaltatro.fanxing.core.modul.liveroom.entity.GiftListInfo.GiftList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GiftListManager {

    private List<CategoryList> categoryList;
    private List<GiftList> giftList;
    /**
     * Has one entry per kept category, in category order, and each entry is that category's list
     * of pages.
     */
    private List<List<List<GiftList>>> categoryPages;
    /**
     * Has one position per page across all categories, so its size is the number of global indexes
     * that getPageGifts accepts.
     */
    private List<GiftPagePosition> pageItems;

    private List<List<GiftList>> storeHousePages;
    private List<GiftList> storeHouseGiftList;

    //可用礼物总数
    private int giftCount = 0;
    //可用礼物总页数
    private int pageCount = 0;

    public GiftListManager() {
        this.categoryList = new ArrayList<CategoryList>();
        this.categoryPages = new ArrayList<List<List<GiftList>>>();
        this.giftList = new ArrayList<GiftList>();
        this.pageItems = new ArrayList<GiftPagePosition>();

        this.storeHousePages = new ArrayList<List<GiftList>>();
        this.storeHouseGiftList = new ArrayList<GiftList>();
    }

    /**
     * Searches the whole kept catalogue, including gifts whose category was not paged, and returns
     * null when no gift matches.
     */
    public GiftList findGiftById(int giftId) {
        for (GiftList gift : giftList) {
            if (giftId == gift.id)
                return gift;
        }
        return null;
    }

    public List<CategoryList> getCategories() {
        return categoryList;
    }

    /**
     * Changes the caller's lists: null categories and class 11 categories are removed from
     * categoryList, and category 11 gifts are removed from giftList. A null categoryList returns
     * early and leaves the earlier state untouched; giftList must not be null.
     */
    public void loadGiftListInfo(GiftListInfo mGiftListInfo) {
        List<CategoryList> catLists = mGiftListInfo.categoryList;
        if (catLists == null)
            return;

        SparseArray<List<List<GiftList>>> packageGifts = new SparseArray<List<List<GiftList>>>();
        Iterator<CategoryList> itCat = catLists.iterator();
        int packTemp = 0;
        while (itCat.hasNext()) {
            CategoryList catTmp = itCat.next();
            if (catTmp == null || catTmp.classId == 11) {
                itCat.remove();
            } else {
                List<List<GiftList>> packSub = new ArrayList<List<GiftList>>();
                // Each kept category starts with one empty page, so it counts as one page even
                // when it has no gifts.
                packSub.add(new ArrayList<GiftList>());
                packageGifts.put(catTmp.classId, packSub);
                packTemp++;
            }
        }

        List<GiftList> giftLists = mGiftListInfo.giftList;

        Iterator<GiftList> itGift = giftLists.iterator();
        int giftTemp = 0;
        while (itGift.hasNext()) {
            GiftList giftTmp = itGift.next();

            if (giftTmp.category == 11) {
                itGift.remove();
                continue;
            }

            List<List<GiftList>> packSub = packageGifts.get(giftTmp.category);
            // Gifts whose category is not one of the kept categories stay in giftList but are
            // neither paged nor counted in giftCount.
            if (packSub != null) {
                List<GiftList> pageSub = packSub.get(packSub.size() - 1);
                // A new page opens at the ninth gift, so 20 gifts in one category give pages of 8,
                // 8 and 4, which adds two pages to the count beyond the first.
                if (pageSub.size() >= 8) {
                    pageSub = new ArrayList<GiftList>();
                    packSub.add(pageSub);
                    packTemp++;
                }
                pageSub.add(giftTmp);
                giftTemp++;
            }
        }
        pageCount = packTemp;
        giftCount = giftTemp;

        categoryList.clear();
        categoryList.addAll(catLists);

        giftList.clear();
        giftList.addAll(giftLists);

        categoryPages.clear();
        pageItems.clear();
        // For example, categories with 20 gifts and 3 gifts give four pageItems: global indexes 0
        // to 2 point into the first category and index 3 into the second.
        for (int x = 0; x < catLists.size(); x++) {
            CategoryList catTmp = catLists.get(x);
            List<List<GiftList>> packSub = packageGifts.get(catTmp.classId);
            int packSize = packSub.size();
            for (int k = 0; k < packSize; k++) {
                pageItems.add(new GiftPagePosition(x, catTmp.classId, packSize, k));
            }
            categoryPages.add(packSub);
        }

    }

    /**
     * Marks every incoming gift as coming from the storehouse and pages the list in eights, so 17
     * gifts give pages of 8, 8 and 1 and an empty list gives no pages.
     */
    public void setStoreHouseGifts(List<GiftList> _storeHouseGiftList) {
        storeHousePages.clear();
        storeHouseGiftList.clear();

        List<GiftList> pageSub = null;
        Iterator<GiftList> it = _storeHouseGiftList.iterator();
        while (it.hasNext()) {

            if (pageSub == null) {
                pageSub = new ArrayList<GiftList>();
            }
            // A full page is stored only when the next gift arrives; the last page is stored after
            // the final gift.
            if (pageSub.size() >= 8) {
                storeHousePages.add(pageSub);
                pageSub = new ArrayList<GiftList>();
            }

            GiftList giftTmp = it.next();
            giftTmp.isFromStoreHouse = true;

            pageSub.add(giftTmp);

            if (!it.hasNext() && pageSub.size() > 0) {
                storeHousePages.add(pageSub);
            }
        }


        storeHouseGiftList.addAll(_storeHouseGiftList);

    }

    public GiftList findGiftByItemId(int itemId) {
        for (GiftList gift : storeHouseGiftList) {
            if (itemId == gift.itemId)
                return gift;
        }
        return null;
    }

    public List<GiftPagePosition> getPageItems() {
        return pageItems;
    }

    public int getGiftCount() {
        return giftCount;
    }

    //得到某一页的信息
    public GiftPagePosition getPageItem(int pageIndex) {
        // There is no bounds check here, so an out-of-range index throws; getPageGifts checks the
        // range first and returns null instead.
        GiftPagePosition posTmp = pageItems.get(pageIndex);
        return posTmp;
    }


    /**
     * Counts pages, not categories, including one page for each empty category.
     */
    public int getCategoryPageCount() {
        return pageCount;
    }

    //得到对应页的礼物项
    public List<GiftList> getPageGifts(int pageIndex) {
        if (pageIndex < 0 || pageIndex >= pageItems.size())
            return null;
        GiftPagePosition posTmp = getPageItem(pageIndex);
        List<List<GiftList>> packs = categoryPages.get(posTmp.categoryIndex);
        return packs.get(posTmp.pageIndex);
    }

    //得到当前包裹的数量
    public int getCategoryCount() {
        return categoryList.size();
    }

    /**
     * Throws for an index outside 0 to getStoreHousePageCount() - 1.
     */
    public List<GiftList> getStoreHousePage(int pageIndex) {
        return storeHousePages.get(pageIndex);
    }

    public int getStoreHousePageCount() {
        return storeHousePages.size();
    }
}
