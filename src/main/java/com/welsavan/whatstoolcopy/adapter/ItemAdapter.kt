/*
 * Feeds a RecyclerView from a list of HomeModel entries. Some entries are placeholders for native
 * ads rather than menu rows. getItemViewType sorts each position into one of two view types, and
 * onCreateViewHolder inflates the matching layout for that type. onBindViewHolder fills only
 * ordinary rows. Taps on a row are passed to the callback given to setCallback, so that call has
 * to happen before the first tap.
 */
package com.welsavan.whatstoolcopy.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R
import com.welsavan.whatstoolcopy.ads.AdViewHolder
import com.welsavan.whatstoolcopy.c.ResultCallback
import com.welsavan.whatstoolcopy.e.HomeModel

class ItemAdapter(private var items: ArrayList<HomeModel>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The two values only need to differ; they are compared in onBindViewHolder and
     * onCreateViewHolder.
     */
    private val viewTypeItem = 1
    private val viewTypeAd = 2

    /**
     * This is lateinit, so a tap before setCallback throws UninitializedPropertyAccessException
     * when the click listener reads it.
     */
    private lateinit var callback:  ResultCallback<HomeModel>
    fun setCallback(callback:  ResultCallback<HomeModel>){
        this.callback = callback
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // items carrying this marker name are slots for native ads
        return if (items[position].name == "native_ad_!@_34") viewTypeAd else viewTypeItem
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Ad positions get no bind call, so their holders keep whatever the inflated ad layout
        // shows.
        if (getItemViewType(position) == viewTypeItem) {
            // The type check skips binding if a holder of the other type is passed in for this
            // position.
            if (holder is ItemViewHolder) {
                holder.bind(items[position])
            }

        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == viewTypeItem) {
            val inflater = LayoutInflater.from(parent.context)
            val layoutView = inflater.inflate(R.layout.item_home, parent, false)
            ItemViewHolder(layoutView)
        }
        else{
            val inflater = LayoutInflater.from(parent.context)
            val layoutView = inflater.inflate(R.layout.item_admob_native_ad, parent, false)
            AdViewHolder(layoutView)
        }
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var titleView: TextView = itemView.findViewById(R.id.tvName)
        private var iconView: ImageView = itemView.findViewById(R.id.ivIcon)

        fun bind(homeModel: HomeModel) {
            titleView.text = homeModel.name
            iconView.setImageResource(homeModel.icon)
        }
        init {
            // The listener is set once per holder, and layoutPosition is read at tap time rather
            // than at bind time. A recycled holder therefore reports the item it currently shows.
            itemView.setOnClickListener {
                callback.onResult(items[layoutPosition])
            }
        }
    }
}
