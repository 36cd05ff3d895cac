/*
 * Builds a compound view that shows a category icon above its name, both taken from the custom
 * attributes set in the layout XML.
 */
package com.ralteza.unitconverter;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CategoryView extends LinearLayout {
    public CategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.category_view, this);

        ImageView imageView = findViewById(R.id.image);
        TextView textView = findViewById(R.id.title);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CategoryView);

        // Attribute 0 is the category icon, attribute 1 the category name
        imageView.setImageDrawable(attributes.getDrawable(R.styleable.CategoryView_catIcon));
        // The category name also serves as the image's accessibility description.
        imageView.setContentDescription(attributes.getString(R.styleable.CategoryView_catName));
        textView.setText(attributes.getString(R.styleable.CategoryView_catName));

        // The TypedArray is released back to the system, so it must not be read after this point.
        attributes.recycle();
    }
}
