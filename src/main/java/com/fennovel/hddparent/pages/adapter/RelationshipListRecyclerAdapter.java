/*
 * Shows RelationshipBean relations (icon and name) in adapter_relationship rows with single
 * selection. mPosition holds the selected position, and setSelectedPosition moves the check mark
 * from the old row to the new one, either directly on visible holders or by asking for a rebind.
 * convert calls updateChooseState, so every rebound row follows mPosition. selectByName maps a
 * relation name to a bean and selects that bean's position; a row tap selects the row first and
 * then notifies the optional listener.
 */
package com.fennovel.hddparent.pages.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.adapter.interfaces.IOnRelationshipItemClickListener;
import com.fennovel.hddparent.pages.entity.RelationshipBean;
import com.fennovel.hddparent.tools.NonFastClickListener;
import com.fennovel.hddparent.tools.factory.ProfilePhotoFactory;

public class RelationshipListRecyclerAdapter extends BaseQuickAdapter<RelationshipBean, BaseViewHolder> {

    /**
     * -1 means no row has been selected yet.
     */
    public int mPosition = -1;

    /**
     * Visible holders are toggled directly. For a row with no holder on screen it calls
     * notifyItemChanged, and that rebind runs in a later layout pass, after mPosition has been
     * set, so updateChooseState shows the right state. With row 2 selected and row 5 chosen, row
     * 2's mark is hidden, mPosition becomes 5 and row 5's mark is shown; choosing the selected row
     * again changes nothing.
     */
    public final void setSelectedPosition( int currentPosition )
    {
        if (-1 == mPosition) {
            BaseViewHolder viewHolder =
                    (BaseViewHolder) getRecyclerViewOrNull()
                            .findViewHolderForAdapterPosition( currentPosition );
            mPosition = currentPosition;
            if (null != viewHolder) {
                viewHolder.setVisible( R.id.iv_relationship_choose, true );
            } else {
                notifyItemChanged( currentPosition );
            }
        } else if (mPosition != currentPosition) {
            BaseViewHolder preSelectedHolder =
                    (BaseViewHolder) getRecyclerViewOrNull()
                            .findViewHolderForAdapterPosition( mPosition );
            if (null != preSelectedHolder) {
                preSelectedHolder.setVisible( R.id.iv_relationship_choose, false );
            } else {
                notifyItemChanged( mPosition );
            }
            mPosition = currentPosition;
            BaseViewHolder currentSelectedHolder =
                    (BaseViewHolder) getRecyclerViewOrNull()
                            .findViewHolderForAdapterPosition( mPosition );
            if (null != currentSelectedHolder) {
                currentSelectedHolder.setVisible( R.id.iv_relationship_choose, true );
            } else {
                notifyItemChanged( mPosition );
            }

        }
    }

    public final void updateChooseState( BaseViewHolder holder )
    {
        // Uses the holder's current adapter position, so a row that has moved is compared by its
        // new place.
        int currentPosition = holder.getAdapterPosition();
        if (currentPosition == mPosition) {
            holder.setVisible( R.id.iv_relationship_choose, true );
        } else {
            holder.setVisible( R.id.iv_relationship_choose, false );
        }
    }

    /**
     * 根据名字选择
     */
    public void selectByName( String name )
    {
        // 判断是否是自定义关系
        if (ProfilePhotoFactory.isCustomRelation( name )) {
            // Any name ProfilePhotoFactory treats as custom is folded into the single fixed custom
            // label, so it resolves to that one row.
            name = "自定义";
        }
        int resId = ProfilePhotoFactory.getIconResId( name );
        RelationshipBean bean = new RelationshipBean( resId, name );
        // Finds an equal bean in the data, so the match depends on how RelationshipBean compares
        // the resId and name built here.
        int position = getItemPosition( bean );
        // 选择
        setSelectedPosition( position );
    }

    public IOnRelationshipItemClickListener relationshipItemClickListener;

    public void setOnRelationshipItemClickListener( IOnRelationshipItemClickListener itemClickListener )
    {
        this.relationshipItemClickListener = itemClickListener;
    }

    public RelationshipListRecyclerAdapter()
    {
        super( R.layout.adapter_relationship );
    }

    @Override
    public void convert( BaseViewHolder holder, RelationshipBean item )
    {
        holder.setImageResource( R.id.iv_relationship_profile_photo, item.getResId() );
        holder.setText( R.id.tv_relationship_name, item.getName() );

        updateChooseState( holder );

        holder.itemView.setOnClickListener( new NonFastClickListener() {
            @Override
            public void onSafeClick( View v )
            {
                // Selection is updated before the listener runs, so the listener already sees
                // mPosition pointing at this row.
                setSelectedPosition( holder.getAdapterPosition() );
                if (null != relationshipItemClickListener) {
                    relationshipItemClickListener.onItemClick( holder.getAdapterPosition(), item );
                }
            }
        } );
    }

}
