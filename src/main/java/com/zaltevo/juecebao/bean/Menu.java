/*
 * Three nested levels. A Menu has a name and ItemsBeanX groups. Each group has a title, a
 * parameterName string and ItemsBean choices. Each choice has a code, a label and a selected flag
 * that starts false.
 */
package com.zaltevo.juecebao.bean;

import java.util.List;

/** A filter menu; only items.get(0) is read by the app. selected is client state. */
public class Menu {
    private String name;
    private List<ItemsBeanX> items;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public List<ItemsBeanX> getItems() { return items; }
    public void setItems(List<ItemsBeanX> items) { this.items = items; }

    public static class ItemsBeanX {
        private String title;
        private String parameterName;
        private List<ItemsBean> items;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getParameterName() { return parameterName; }
        public void setParameterName(String parameterName) { this.parameterName = parameterName; }
        public List<ItemsBean> getItems() { return items; }
        public void setItems(List<ItemsBean> items) { this.items = items; }

        public static class ItemsBean {
            /**
             * The code is a string here, unlike OptionItem's int code.
             */
            private String code;
            private String name;
            /**
             * Starts false. Nothing in this class clears the other choices, so several choices in
             * one group can be true at once.
             */
            private boolean selected;

            public String getCode() { return code; }
            public void setCode(String code) { this.code = code; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public boolean isSelected() { return selected; }
            public void setSelected(boolean selected) { this.selected = selected; }
        }
    }
}
