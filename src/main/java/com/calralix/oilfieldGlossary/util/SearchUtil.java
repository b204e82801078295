/*
 * Filters a glossary list by keyword in four ranked passes: exact name, exact detail, name
 * containing the keyword, then detail containing it. All passes share one working copy of the
 * source, and match removes each hit from that copy. An entry therefore appears at most once,
 * under the first pass it satisfies. The caller's list itself is never structurally changed.
 */
package com.calralix.oilfieldGlossary.util;

import com.calralix.oilfieldGlossary.model.OilfieldGlossary;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchUtil {

    public enum MatchType {

        EQUAL, CONTAIN
    }

    private static final String DETAIL = "detail";

    private static final String NAME = "name";

    public static List<OilfieldGlossary> filterByKeyword(List<OilfieldGlossary> source, String keyword) {
        List<OilfieldGlossary> search = new ArrayList<>();
        // The copy is needed because match removes hits from the list it is given. For example, an
        // entry whose name equals the keyword is taken in pass 1 and is gone before pass 3, so it
        // is not listed again as a name-contains hit.
        search.addAll(source);

        List<OilfieldGlossary> result = new ArrayList<>();
        // 1、精确搜索名称
        result.addAll(match(keyword, NAME, MatchType.EQUAL,  search));

        // 2、精确搜索释义
        result.addAll(match(keyword, DETAIL, MatchType.EQUAL,  search));

        // 3、模糊搜索名称
        result.addAll(match(keyword, NAME, MatchType.CONTAIN,  search));

        // 4、模糊搜索释义
        result.addAll(match(keyword, DETAIL, MatchType.CONTAIN,  search));

        return result;
    }

    /**
     * Returns the entries of source whose chosen field matches keyword, in source order, and
     * removes each hit from source, so source must be a mutable list.
     */
    private static List<OilfieldGlossary> match(String keyword, String field, MatchType type, List<OilfieldGlossary> source) {
        List<OilfieldGlossary> result = new ArrayList<>();

        Iterator<OilfieldGlossary> it = source.iterator();
        while (it.hasNext()) {
            OilfieldGlossary glossary = it.next();
            // Any field value other than NAME selects the detail text.
            String name = NAME.equals(field) ? glossary.getName() : glossary.getDetail();
            if (type.equals(MatchType.EQUAL)) {
                if (StringUtils.equalsIgnoreCase(name, keyword)) {
                    result.add(glossary);
                    // Removing through the iterator rather than the list keeps the loop from
                    // throwing ConcurrentModificationException.
                    it.remove();
                }
            } else if (type.equals(MatchType.CONTAIN)) {
                if (StringUtils.containsIgnoreCase(name, keyword)) {
                    result.add(glossary);
                    it.remove();
                }
            }
        }

        return result;
    }


}
