/*
 * Lists the products of the order being confirmed, reading each row from
 * EnsureOrderFragment.productInfoMap, whose keys are the decimal strings of row positions. A
 * freshly inflated row gets a ProductViewHolder stored as its tag, and a recycled row gets its
 * holder back from the tag. Either way, the fragment's productHolder field points at the holder of
 * the row currently being bound.
 */
package com.lanrilin.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanrilin.R;

public class EnsureOrderProductAdapter extends BaseAdapter {
    final EnsureOrderFragment outer;

    public EnsureOrderProductAdapter(EnsureOrderFragment ensureorderfragment) {
        this.outer = ensureorderfragment;
    }

    @Override
    public int getCount() {
        // The row count is the map size, so the keys must run without gaps from "0" to size-1 for
        // every position to find its entry.
        return this.outer.productInfoMap.size();
    }

    @Override
    public Object getItem(int i) {
        // Position 2 looks up the string key "2", not the integer 2.
        return this.outer.productInfoMap.get(i + "");
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        if (view == null) {
            this.outer.productHolder = new ProductViewHolder(this.outer);
            view = View.inflate(this.outer.context, R.layout.item_v2_ensureorder_product, null);
            this.outer.productHolder.productImage = (ImageView) view.findViewById(R.id.item_v2_ensure_product_iv);
            this.outer.productHolder.productName = (TextView) view.findViewById(R.id.item_v2_ensure_product_name);
            this.outer.productHolder.sizeColor = (TextView) view.findViewById(R.id.item_v2_ensure_product_size_color);
            this.outer.productHolder.countText = (TextView) view.findViewById(R.id.item_v2_ensure_product_count);
            this.outer.productHolder.priceText = (TextView) view.findViewById(R.id.item_v2_ensure_product_price);
            this.outer.productHolder.arrowImage = (ImageView) view.findViewById(R.id.item_v2_ensure_product_arrow);
            view.setTag(this.outer.productHolder);
        } else {
            this.outer.productHolder = (ProductViewHolder) view.getTag();
        }
        // Hidden on every bind, whether the row is new or recycled.
        this.outer.productHolder.arrowImage.setVisibility(View.GONE);
        // Each field reads the same map entry for this position; recycled rows have every view
        // overwritten, so no data from an earlier row remains.
        ImageLoader.getInstance().displayImage(this.outer.productInfoMap.get(i + "").productImage, this.outer.productHolder.productImage);
        this.outer.productHolder.productName.setText(this.outer.productInfoMap.get(i + "").productName);
        this.outer.productHolder.sizeColor.setText("尺码：" + this.outer.productInfoMap.get(i + "").sizes + ";颜色：" + this.outer.productInfoMap.get(i + "").color);
        this.outer.productHolder.countText.setText("购买数量：" + this.outer.productInfoMap.get(i + "").unitQty);
        // Concatenating with "" turns amount into text whatever its numeric type; a bare int
        // passed to setText would be taken as a string resource id.
        this.outer.productHolder.priceText.setText(this.outer.productInfoMap.get(i + "").amount + "");
        return view;
    }
}
