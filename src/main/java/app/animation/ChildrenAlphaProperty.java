/*
 * Animates one alpha value across all direct children of a ViewGroup. The last value set is stored
 * in a view tag so get can read it back, and a ViewGroup that was never set reports fully opaque
 * 1.0.
 */
package app.animation;

import android.util.Property;
import android.view.ViewGroup;

import com.grupopanda.newp2p.R;

public final class ChildrenAlphaProperty extends Property<ViewGroup, Float> {
    public static final ChildrenAlphaProperty CHILDREN_ALPHA = new ChildrenAlphaProperty(Float.class, "childrenAlpha");

    public ChildrenAlphaProperty(Class<Float> type, String name) {
        super(type, name);
    }

    @Override
    public Float get(ViewGroup viewGroup) {
        Float alpha = (Float) viewGroup.getTag(R.id.mtrl_internal_children_alpha_tag);
        return alpha != null ? alpha : Float.valueOf(1.0f);
    }

    @Override
    public void set(ViewGroup viewGroup, Float alpha) {
        float floatValue = alpha.floatValue();
        // Only children present at this call are updated, so children added later keep their own
        // alpha.
        viewGroup.setTag(R.id.mtrl_internal_children_alpha_tag, alpha);
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            viewGroup.getChildAt(i).setAlpha(floatValue);
        }
    }
}
