// The default ItemTouchHelper.Callback.clearView body that UnitsTouchCallback.clearView had copied,
// kept unchanged and out of the build (pom.xml excludes this file); clearView now calls super.

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        // Reset elevation
        if (viewHolder.itemView.getTag(R.id.item) is Float) {
            ViewCompat.setElevation(viewHolder.itemView, viewHolder.itemView.getTag(R.id.item) as Float)
        }
        viewHolder.itemView.setTag(R.id.item, null)
        viewHolder.itemView.translationX = 0f
        viewHolder.itemView.translationY = 0f
