/*
 * Holds paging and filter parameters from the server. These are the offset, a "more" marker, a
 * limit and form options holding an age range.
 */
package tn.network.core.models.data;

import com.google.gson.annotations.Expose;

public class DataParams {
    @Expose
    private int offset;
    @Expose
    private String more;
    /**
     * The limit arrives as a string, while the offset is an int.
     */
    @Expose
    private String limit;
    @Expose
    private FormOptions formOptions;

    public int getOffset() {
        return offset;
    }

    public String getMore() {
        return more;
    }

    public String getLimit() {
        return limit;
    }

    public FormOptions getFormOptions() {
        return formOptions;
    }

    /**
     * Static nested classes that map the "formOptions" object and its "age" bounds.
     */
    public static class FormOptions {
        @Expose
        private Age age;

        public static class Age {

            @Expose
            private int min;
            @Expose
            private int max;
        }
    }
}
