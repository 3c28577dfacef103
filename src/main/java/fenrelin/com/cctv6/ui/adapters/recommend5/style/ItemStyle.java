/*
 * Holds a list item's layout options as a plain mutable bean: four margins, a maximum line count,
 * and flags for showing a date and for bold text. Instances are usually made through the nested
 * Builder, which starts from fixed defaults and lets callers override some of them in a chained
 * call. build then copies every value onto a fresh ItemStyle. The setters on ItemStyle stay
 * public, so a built style can still be changed afterwards, including the left and right margins,
 * which the Builder offers no setter for.
 */
package fenrelin.com.cctv6.ui.adapters.recommend5.style;

import fenrelin.com.cctv6.utils.DensityUtils;

public class ItemStyle {
    private int marginLeft;
    private int marginTop;
    private int marginRight;
    private int marginBottom;
    private int maxLines;
    private boolean showDate;
    private boolean isBold;

    public int getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public boolean isShowDate() {
        return showDate;
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }


    public boolean isBold() {
        return isBold;
    }

    public void setBold(boolean bold) {
        isBold = bold;
    }

    public static class Builder {
        /**
         * Defaults come from DensityUtils.dp2px when each Builder is created: 14 on the left and
         * right, 15 on top and 20 at the bottom. Because no Builder setter exists for left or
         * right, every built style starts with the 14 values there.
         */
        private int marginLeft = DensityUtils.dp2px(14.0F);
        private int marginTop = DensityUtils.dp2px(15.0F);
        private int marginRight = DensityUtils.dp2px(14.0F);
        private int marginBottom = DensityUtils.dp2px(20.0F);
        /**
         * Starts at two lines, with no date and regular weight.
         */
        private int maxLines = 2;
        private boolean showDate = false;
        private boolean isBold = false;

        /**
         * Each setter returns the Builder for chaining; new
         * Builder().setMaxLines(1).setBold(true).build() keeps all four default margins and
         * showDate false.
         */
        public Builder setMarginTop(int marginTop) {
            this.marginTop = marginTop;
            return this;
        }

        public Builder setMarginBottom(int marginBottom) {
            this.marginBottom = marginBottom;
            return this;
        }

        public Builder setMaxLines(int maxLines) {
            this.maxLines = maxLines;
            return this;
        }

        public Builder setShowDate(boolean showDate) {
            this.showDate = showDate;
            return this;
        }

        public Builder setBold(boolean bold) {
            this.isBold = bold;
            return this;
        }

        /**
         * Copies all seven fields; it is private and called only from build.
         */
        private void applyTo(ItemStyle properties) {
            properties.setMarginBottom(marginBottom);
            properties.setMarginLeft(marginLeft);
            properties.setMarginRight(marginRight);
            properties.setMarginTop(marginTop);
            properties.setMaxLines(maxLines);
            properties.setShowDate(showDate);
            properties.setBold(isBold);
        }

        /**
         * Each call makes a new ItemStyle from copied primitive values, so one Builder can produce
         * several styles and later Builder changes do not alter ones already built.
         */
        public ItemStyle build() {
            ItemStyle properties = new ItemStyle();
            applyTo(properties);
            return properties;
        }
    }
}
