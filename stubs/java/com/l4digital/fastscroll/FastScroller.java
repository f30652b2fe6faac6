package com.l4digital.fastscroll;

/** Stand-in for fastscroll: the section letter an adapter gives each row. */
public class FastScroller {
    public interface SectionIndexer {
        CharSequence getSectionText(int position);
    }
}
