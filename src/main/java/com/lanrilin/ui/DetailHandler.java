/*
 * Receives work on the looper it was bound to when the fragment created it. Message 0 carries the
 * ProductDetailBean from DetailLoader, and message 1 carries a page index from the auto-scroll
 * thread. For message 0 it unpacks the data into the fragment's shared fields, fills every text
 * and image view, rebuilds the carousel, and installs fresh adapters and listeners. Those adapters
 * read the fields set at the top of this case.
 */
package com.lanrilin.ui;

import android.os.Handler;
import android.os.Message;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanrilin.R;
import com.lanrilin.beans.ProductDetailBean;

class DetailHandler extends Handler {
	
	final ProductDetailFragment fragment;
	
	DetailHandler(ProductDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// These maps must be stored before the adapters below are created, because every
			// adapter reads them from the fragment.
			fragment.detailInfo = ((ProductDetailBean)msg.obj).data;
            fragment.product = fragment.detailInfo.product;
            fragment.productColors = fragment.detailInfo.productColor;
            fragment.productImages = fragment.detailInfo.productImages;
            fragment.productSizes = fragment.detailInfo.productSizes;
            fragment.showHotMap = fragment.detailInfo.showHot;
            // The three price fields take the batch prices in reverse order: price1 gets
            // batchThree and price3 gets batchOne. The unit price below also starts at batchThree.
            fragment.price1Text.setText(fragment.product.batchThree + "");
            fragment.price2Text.setText(fragment.product.batchTwo + "");
            fragment.price3Text.setText(fragment.product.batchOne + "");
            fragment.productNameText.setText(fragment.product.productNmae);
            fragment.yhInfoText.setText(fragment.product.yhInfo);
            fragment.tsInfoText.setText(fragment.product.tsInfo);
            fragment.soldNumText.setText(fragment.product.sales + "");
            fragment.reviewNumText.setText(fragment.product.reviews + "");
            fragment.configNameText.setText("商品名称：" + fragment.product.productNmae);
            fragment.configProductIdText.setText("商品编号：" + fragment.product.productModels);
            fragment.configYmjText.setText("衣门襟：");
            fragment.configStyleText.setText("风格：" + fragment.product.productStyle);
            ImageLoader.getInstance().displayImage(fragment.product.imagesPathz, fragment.configSizeImage);
            // starNumber 0 to 5 picks the matching star image. Any other value leaves the previous
            // image in place.
            switch (fragment.product.starNumber) {
            case 0:
            	fragment.starImage.setImageResource(R.drawable.v3_productdetail_star0);
				break;
			case 1:
				fragment.starImage.setImageResource(R.drawable.v3_productdetail_star1);
				break;
			case 2:
				fragment.starImage.setImageResource(R.drawable.v3_productdetail_star2);
				break;
			case 3:
				fragment.starImage.setImageResource(R.drawable.v3_productdetail_star3);
				break;
			case 4:
				fragment.starImage.setImageResource(R.drawable.v3_productdetail_star4);
				break;
			case 5:
				fragment.starImage.setImageResource(R.drawable.v3_productdetail_star5);
				break;
			default:
				break;
			}
            fragment.priceUnitText.setText(fragment.product.batchThree + "");
            // setupCarousel needs productImages, which is set above. It interrupts any earlier
            // auto-scroll thread before starting a new one, so repeated refreshes do not pile up
            // threads.
            fragment.setupCarousel();
            // New adapters are built on every load, so a pull-to-refresh rebinds all lists to the
            // new maps. selectedColor is not reset here.
            fragment.colorAdapter = new ColorAdapter(fragment);
            fragment.colorGrid.setAdapter(fragment.colorAdapter);
            fragment.colorGrid.setOnItemClickListener(new ColorItemClickListener(this));
            fragment.sizeAdapter = new ProductSizeAdapter(fragment);
			fragment.sizeList.setAdapter(fragment.sizeAdapter);
			fragment.recommendAdapter = new ShowHotAdapter(fragment);
			fragment.recommendList.setAdapter(fragment.recommendAdapter);
			fragment.recommendList.setOnItemClickListener(new RecommendItemClickListener(this));
			fragment.productPicList.setAdapter(new ProductDescriptionAdapter(fragment));
			break;
			
		case 1:
			// obj is the boxed Integer page index from the carousel thread. With 3 pages the
			// indexes arrive as 1, 2, 0, 1, and so on.
			int currentIndex = (Integer)msg.obj;  
            fragment.imagePager.setCurrentItem(currentIndex);  
            break;
            
		default:
			break;
		}
	}
}
