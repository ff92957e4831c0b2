package com.pellario.neon.ui.adapters;

/**
 * A list row that shows whether it is being dragged to a new place.
 */
public interface DraggableViewHolder {
    void setDragging(boolean dragging);
}
