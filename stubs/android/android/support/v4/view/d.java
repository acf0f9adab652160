// Stand-in (with PagerSlidingTabStrip) for the maker's pager tab library, which no package serves:
// a pager adapter whose pages fall into tabs. a(): the tab count; a(i): tab i's title; b(page): the tab
// id of a page; c(id): the first page of a tab id.
package android.support.v4.view;

public interface d {

	int a();

	CharSequence a(int position);

	int b(int position);

	int c(int id);
}
