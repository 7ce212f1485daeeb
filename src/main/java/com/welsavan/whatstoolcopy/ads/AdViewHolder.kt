package com.welsavan.whatstoolcopy.ads

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Holds an ad-slot row. The ad view in its layout loads itself, so there is nothing to bind.
 */
class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
