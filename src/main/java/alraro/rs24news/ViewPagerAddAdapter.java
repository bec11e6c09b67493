/*
 * Shows one pager page per AddVertiesModel. instantiateItem inflates a page, fills it either as an
 * image loaded by Glide or as scrolling text, adds it to the container and returns the view itself
 * as the page key. Because the key is the view, isViewFromObject compares by identity and
 * destroyItem removes that same view.
 */
package alraro.rs24news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

public class ViewPagerAddAdapter extends PagerAdapter {

    private List<AddVertiesModel> itmList;
    private Context context;

    public ViewPagerAddAdapter(Context context, List<AddVertiesModel> list) {
        itmList = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list is kept as passed; after changing it, notifyDataSetChanged is needed before the
        // pager sees the new count.
        return itmList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object==view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }



    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup layout;
        LayoutInflater inflater= LayoutInflater.from(context);
        // attachToRoot is false because the page is added explicitly below, so it is added only
        // once.
        layout= (ViewGroup) inflater.inflate(R.layout.add_block,container,false);
        ImageView img_src=layout.findViewById(R.id.add_imge);
        TextView add_text=layout.findViewById(R.id.add_text);
       // Only the type "image" shows a picture; any other type shows the getImage value as text,
       // so text entries carry their words in that field.
       if(itmList.get(position).getType().equals("image")){
           add_text.setVisibility(View.GONE);
           img_src.setVisibility(View.VISIBLE);
           Glide.with(context)
                   .load(itmList.get(position).getImage())
                   .into(img_src);

       }
       else{
           add_text.setVisibility(View.VISIBLE);
           img_src.setVisibility(View.GONE);
           add_text.setText(itmList.get(position).getImage());
           // Selecting the view starts marquee scrolling when the layout sets marquee ellipsizing
           // on it.
           add_text.setSelected(true);

       }
        container.addView(layout);
        return layout;


    }

}
