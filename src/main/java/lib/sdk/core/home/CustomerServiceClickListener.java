/*
 * Opens HomeDataHolder's customer_service URL with ACTION_VIEW; a home load must have finished
 * first.
 */
package lib.sdk.core.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class CustomerServiceClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(HomeDataHolder.homeData.customer_service)));
    }
}
