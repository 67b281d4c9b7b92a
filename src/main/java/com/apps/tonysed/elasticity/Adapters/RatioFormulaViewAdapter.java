/*
 * Shows formulas as rows of a name and an image downloaded from the item's URL with Glide.
 * getCount, getItem and getItemId read formulaContent, because the super constructor gets no
 * items. Each getView shows the row's progress bar, starts a Glide load into the row's image, and
 * the request listener hides the bar again whether the load succeeds or fails.
 */
package com.apps.tonysed.elasticity.Adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.tonysed.elasticity.Models.FormulaContentModel;
import com.apps.tonysed.elasticity.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

public class RatioFormulaViewAdapter extends ArrayAdapter<FormulaContentModel> {

    Context context;
    /**
     * The empty initial list is replaced by the constructor's argument.
     */
    ArrayList<FormulaContentModel> formulaContent = new ArrayList<>();

    public RatioFormulaViewAdapter(Context context, ArrayList<FormulaContentModel> formulaContent) {
        super(context, R.layout.dialog_layout_notes_view);
        this.formulaContent = formulaContent;
        this.context = context;
    }

    @Override
    public int getCount() {
        return formulaContent.size();
    }

    @Override
    public FormulaContentModel getItem(int position) {
        return formulaContent.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {

        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_view_calc_formulas, parent, false);
        }

        TextView textViewFormula = convertView.findViewById(R.id.textViewRatioFormula);
        ImageView imageViewRatioImage = convertView.findViewById(R.id.imageViewRatioImage);
        ProgressBar progressBarDownloadImage = convertView.findViewById(R.id.progressBarLoadData);

        // Goes through the overridden getItem, so it reads formulaContent.
        FormulaContentModel formulaItem = getItem(i);

        textViewFormula.setText(formulaItem.getName());

        // Shown on every call, because a recycled row may have hidden it after an earlier load.
        progressBarDownloadImage.setVisibility(View.VISIBLE);

            // A placeholder shows while loading and the same drawable on error; calling into on a
            // recycled ImageView cancels the request it held before, so an older image does not
            // land in this row.
            Glide.with(context)
                    .load(formulaItem.getImage_url())
                    .placeholder(R.drawable.pic_unloaded)
                    .apply(new RequestOptions().error(R.drawable.pic_unloaded))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                            // One toast per failing row, so several failing rows show several
                            // toasts.
                            Toast.makeText(context,"Error Loading image, please check internet connection.", Toast.LENGTH_SHORT).show();
                            progressBarDownloadImage.setVisibility(View.GONE);

                            // Returning false lets Glide go on and set the error drawable on the
                            // image.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                            progressBarDownloadImage.setVisibility(View.GONE);
                            // Returning false lets Glide set the loaded drawable with the
                            // cross-fade.
                            return false;
                        }
                    })
                    .into(imageViewRatioImage);

        return  convertView;
    }
}
