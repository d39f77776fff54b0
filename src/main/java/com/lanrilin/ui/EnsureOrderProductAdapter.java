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
        return this.outer.productInfoMap.size();
    }

    @Override
    public Object getItem(int i) {
        return this.outer.productInfoMap.get(i + "");
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        if (view == null) {
            this.outer.paymentHelper = new ProductViewHolder(this.outer);
            view = View.inflate(this.outer.context, R.layout.item_v2_ensureorder_product, null);
            this.outer.paymentHelper.productImage = (ImageView) view.findViewById(R.id.item_v2_ensure_product_iv);
            this.outer.paymentHelper.productName = (TextView) view.findViewById(R.id.item_v2_ensure_product_name);
            this.outer.paymentHelper.sizeColor = (TextView) view.findViewById(R.id.item_v2_ensure_product_size_color);
            this.outer.paymentHelper.countText = (TextView) view.findViewById(R.id.item_v2_ensure_product_count);
            this.outer.paymentHelper.priceText = (TextView) view.findViewById(R.id.item_v2_ensure_product_price);
            this.outer.paymentHelper.arrowImage = (ImageView) view.findViewById(R.id.item_v2_ensure_product_arrow);
            view.setTag(this.outer.paymentHelper);
        } else {
            this.outer.paymentHelper = (ProductViewHolder) view.getTag();
        }
        this.outer.paymentHelper.arrowImage.setVisibility(View.GONE);
        ImageLoader.getInstance().displayImage(this.outer.productInfoMap.get(i + "").productImage, this.outer.paymentHelper.productImage);
        this.outer.paymentHelper.productName.setText(this.outer.productInfoMap.get(i + "").productName);
        this.outer.paymentHelper.sizeColor.setText("尺码：" + this.outer.productInfoMap.get(i + "").sizes + ";颜色：" + this.outer.productInfoMap.get(i + "").color);
        this.outer.paymentHelper.countText.setText("购买数量：" + this.outer.productInfoMap.get(i + "").unitQty);
        this.outer.paymentHelper.priceText.setText(this.outer.productInfoMap.get(i + "").amount + "");
        return view;
    }
}
