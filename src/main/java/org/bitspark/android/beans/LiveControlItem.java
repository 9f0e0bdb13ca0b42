/*
 * Gives each control bar entry a numeric type, so one list can mix plain icons with selectable
 * source, subtitle and aspect entries. The three icon classes carry only their type. The item
 * classes extend MenuBean or TrackBean to gain a name and a selected flag, and only each
 * subclass's getType tells them apart.
 */
package org.bitspark.android.beans;

/** An entry of the live control bar: 1/2/3 icons, 11 source, 22 subtitle, 33 aspect item. */
public abstract class LiveControlItem {
    public abstract int getType();

    public static class LiveSourceIcon extends LiveControlItem {
        @Override
        public int getType() { return 1; }
    }

    public static class LiveSubtitleIcon extends LiveControlItem {
        @Override
        public int getType() { return 2; }
    }

    public static class LiveFullScreenIcon extends LiveControlItem {
        @Override
        public int getType() { return 3; }
    }

    public static class LiveSourceItem extends MenuBean {
        public LiveSourceItem(String name) { super(name); }

        @Override
        public int getType() { return 11; }
    }

    public static class LiveSubtitleItem extends TrackBean {
        public LiveSubtitleItem(TrackBean bean) {
            // Copies the label, language and the renderer, group and track indexes of the given
            // bean. The selected flag is not copied and starts false.
            super(bean.label, bean.getLanguage(), bean.renderer, bean.group, bean.track);
        }

        @Override
        public int getType() { return 22; }
    }

    public static class LiveFullScreenItem extends MenuBean {
        public LiveFullScreenItem(String name, boolean selected) {
            super(name);
            // The flag is set here because MenuBean's constructor always leaves it false.
            setSelected(selected);
        }

        @Override
        public int getType() { return 33; }
    }
}
