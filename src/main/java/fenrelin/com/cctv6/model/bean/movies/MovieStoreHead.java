/*
 * Holds one filter row: the parameter it sets and the dictionary of key and value text pairs
 * offered for it.
 */
package fenrelin.com.cctv6.model.bean.movies;

import java.util.List;

/**
 * One filter row of the movie store (/cctv6film/cctv6_film_nav).
 */
public class MovieStoreHead {

    private String parameter;
    /**
     * Null until filled; check it before iterating.
     */
    private List<DictionaryBean> dictionary;

    public String getParameter() {
        return parameter;
    }

    public List<DictionaryBean> getDictionary() {
        return dictionary;
    }

    public static class DictionaryBean {

        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
