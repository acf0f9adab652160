/*
 * Renders a live-room chat list holding five message classes plus a fallback type, each with its
 * own layout and holder. getItemViewType maps an item's class to a type from 0 to 5. getView
 * reuses a row only when its keyed tag names the matching holder class; otherwise it inflates a
 * new row, then binds the message. Chat and gift rows build styled text in the holder's builder,
 * with icons inserted as img tags whose source is a resource id that ResourceImageGetter turns
 * back into a drawable. Name spans take the callback current when a holder is created, so
 * setCallback must run before rows are first built for clicks on names to reach it.
 */
package com.zaltatro.fanxing.core.modul.liveroom.adapter;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.common.base.BaseListAdapter;
import com.zaltatro.fanxing.core.common.imageloader.ImageLoader;
import com.zaltatro.fanxing.core.common.utils.LevelResourceUtils;
import com.zaltatro.fanxing.core.modul.liveroom.controller.GiftListManager;
import com.zaltatro.fanxing.core.modul.liveroom.entity.GiftListInfo;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.ChatCallback;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.EmoticonData;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomCallback;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.UsingMountInfo;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.NameSpanBuilder;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.RoomExtraInfo;
import com.zaltatro.fanxing.core.socket.entity.ChatMsg;
import com.zaltatro.fanxing.core.socket.entity.EnterRoomMsg;
import com.zaltatro.fanxing.core.socket.entity.GiftSendMsg;
import com.zaltatro.fanxing.core.socket.entity.StarSendMsg;
import com.zaltatro.fanxing.core.socket.entity.SystemMsg;

 public final class ChatListAdapter extends BaseListAdapter<Object> {
   /**
    * Package-visible because ResourceImageGetter reads it directly when resolving icon drawables.
    */
   Context context;
   /**
    * Built in the field initializer, before the constructor sets context; this works only because
    * the getter reads the adapter's context at draw time, not here.
    */
   Html.ImageGetter imageGetter = new ResourceImageGetter(this);

   private ImageLoader imageLoader;
   private ChatCallback callback;
   /**
    * Can be null; the gift branch checks it before looking up a gift image.
    */
   private GiftListManager giftController;

   /**
    * Takes the context, image loader and gift list manager from the callback; the chat callback is
    * set separately through setCallback.
    */
   public ChatListAdapter(LiveRoomCallback liveRoomCallback) {
     this.context = liveRoomCallback.getContext();
     this.imageLoader = BaseActivity.getImageLoader();
     this.giftController = liveRoomCallback.getGiftListManager();
   }

   /**
    * Wraps the text in a gray font tag and parses it; only fixed labels are passed here.
    */
   private static Spanned grayText(String text) {
     return Html.fromHtml(new StringBuilder().append("<font color=\"#969696\">").append(text).append("</font>").toString());
   }

   /**
    * Creates a name span bound to the callback held at this moment; holders call it once and then
    * reset user, level and master flag on every bind.
    */
   private NameSpanBuilder newNameSpan(long userId, String name)
   {
     return new NameSpanBuilder(0L, name, this.callback);
   }

   /**
    * When the loader is not ready nothing is requested, so a recycled image view keeps whatever it
    * showed before.
    */
   private void loadImage(String url, ImageView imageView, int defaultResId) {
     if (this.imageLoader.isReady())
       this.imageLoader.displayImage(url, imageView, 0);
   }

   // Inline drawable resource; the id is resolved by the image getter.
   private Spanned createImageSpan(int resId)
   {
     // A non-positive id yields an empty span; callers still append the following space.
     if (resId > 0) {
       return Html.fromHtml(new StringBuilder().append("<img src='").append(resId).append("'/>").toString(), this.imageGetter, null);
     }
     return new SpannableStringBuilder();
   }

   public final void setCallback(ChatCallback callback)
   {
     this.callback = callback;
   }

   @Override
   public final int getItemViewType(int position) {
     // The order of the instanceof checks fixes each class's type, and any other object falls
     // through to 5, so the result always stays below getViewTypeCount().
     Object item = this.items.get(position);
     if ((item instanceof ChatMsg))
       return 0;
     if ((item instanceof GiftSendMsg))
       return 1;
     if ((item instanceof SystemMsg))
       return 2;
     if ((item instanceof EnterRoomMsg))
       return 3;
     if ((item instanceof StarSendMsg))
       return 4;
     return 5;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent)
   {
     int viewType = getItemViewType(position);
     switch (viewType) {
     case 0: {
       ChatViewHolder holder;
       // Class objects are compared by identity; a recycled row built for another type fails this
       // test and is replaced by a fresh one.
       if ((convertView != null) && (convertView.getTag(R.id.fx_chat_type_id) == ChatViewHolder.class)) {
         holder = (ChatViewHolder)convertView.getTag();
       } else {
         convertView = LayoutInflater.from(this.context).inflate(R.layout.fx_liveroom_chat_list_item, parent, false);
         holder = new ChatViewHolder();
         holder.textView = ((TextView)convertView.findViewById(R.id.detail_text));
         // Placeholder names; the real sender and receiver are set on each bind.
         holder.senderName = newNameSpan(0L, "");
         holder.receiverName = newNameSpan(0L, "");

         convertView.setTag(holder);
         // The keyed tag records the holder class so the reuse test above can tell row types
         // apart.
         convertView.setTag(R.id.fx_chat_type_id, ChatViewHolder.class);
       }
       ChatMsg item = (ChatMsg)getItem(position);
       // A null item or null content leaves a reused row showing its previous text.
       if ((item != null) && (item.content != null)) {
         ChatMsg.Content content = item.content;
         SpannableStringBuilder builder = holder.builder;
         // The builder belongs to the holder and is reused, so it must be cleared before each
         // message.
         builder.clear();

         // Rich-level icons start above level 10: level 10 shows no icon, level 11 does.
         if (content.senderrichlevel > 10) {
           builder.append(createImageSpan(LevelResourceUtils.getRichLevelIcon(this.context, content.senderrichlevel))).append(" ");
         }

         // Chat messages carry their parsed extra info directly, while the gift, star and welcome
         // branches parse it from the raw ext field.
         RoomExtraInfo extraInfo = item.extObject;
         boolean hasVipIcon;
         if ((extraInfo != null) && (extraInfo.getVipLevel() > 0)) {
           builder.append(createImageSpan(LevelResourceUtils.getVipLevelIcon(this.context, extraInfo.getVipLevel()))).append(" ");
           hasVipIcon = true;
         } else {
           hasVipIcon = false;
         }

         if ((extraInfo != null) && (extraInfo.isStarCard()))
         {
           builder.append(createImageSpan(R.drawable.fx_starcard)).append(" ");
         }
         // Reset first because the holder is reused; otherwise an admin flag from an earlier
         // message would stick to this sender.
         holder.senderName.setMaster(false);
         if ((extraInfo != null) && (extraInfo.isAdmin())) {
           holder.senderName.setMaster(extraInfo.isAdmin());
           builder.append(createImageSpan(R.drawable.fx_master)).append(" ");
         }
         // Either source of VIP level makes the sender count as VIP for emoticon parsing.
         boolean isVip = hasVipIcon || content.senderviplevel > 0;

         holder.senderName.setUser(content.senderid, content.sendername);
         holder.senderName.setLevel(content.senderrichlevel, 0);

         builder.append(holder.senderName.build()).append(" ");

         // The receiver part is added only when a receiver name is present, giving "sender 对
         // receiver 说: text"; otherwise the line is "sender 说: text".
         if (!TextUtils.isEmpty(content.receivername)) {
           holder.receiverName.setUser(content.receiverid, content.receivername);
           builder.append(grayText("对 ")).append(holder.receiverName.build()).append(" ");
         }

         builder.append(grayText("说: "));
         // Emoticon codes in the message are turned into images, with the VIP flag and the text
         // view passed along.
         builder.append(EmoticonData.parseEmoticons(this.context, isVip, holder.textView, item.content.chatmsg));
         holder.textView.setText(builder);
       }
       break;
     }
     case 1:
     // Gift and star messages share one layout and holder and differ only in the binding below.
     case 4: {
       GiftViewHolder holder;
       if ((convertView != null) && (convertView.getTag(R.id.fx_chat_type_id) == GiftViewHolder.class)) {
         holder = (GiftViewHolder)convertView.getTag();
       } else {
         convertView = LayoutInflater.from(this.context).inflate(R.layout.fx_liveroom_chat_list_item_gift, parent, false);
         holder = new GiftViewHolder();
         holder.senderName = newNameSpan(0L, "");
         holder.receiverName = newNameSpan(0L, "");
         holder.senderView = ((TextView)convertView.findViewById(R.id.sender));
         holder.detailView = ((TextView)convertView.findViewById(R.id.detail));
         holder.giftImage = ((ImageView)convertView.findViewById(R.id.gift_image));
         holder.starImage = ((ImageView)convertView.findViewById(R.id.gift_image_star));
         holder.giftNumView = ((TextView)convertView.findViewById(R.id.gift_num));

         convertView.setTag(holder);
         convertView.setTag(R.id.fx_chat_type_id, GiftViewHolder.class);
       }

       if (viewType == 1) {
         GiftSendMsg item = (GiftSendMsg)getItem(position);
         if (item != null) {
           GiftSendMsg.Content content = item.content;
           if (content != null) {
             SpannableStringBuilder builder = holder.builder;
             builder.clear();

             if (content.senderrichlevel > 10) {
               builder.append(createImageSpan(LevelResourceUtils.getRichLevelIcon(this.context, content.senderrichlevel))).append(" ");
             }

             // Sender icons follow the same order as in chat rows: rich level, VIP level, star
             // card, then admin.
             RoomExtraInfo extraInfo = RoomExtraInfo.parse(item.ext);
             if ((extraInfo != null) && (extraInfo.getVipLevel() > 0)) {
               builder.append(createImageSpan(LevelResourceUtils.getVipLevelIcon(this.context, extraInfo.getVipLevel()))).append(" ");
             }
             if ((extraInfo != null) && (extraInfo.isStarCard()))
             {
               builder.append(createImageSpan(R.drawable.fx_starcard)).append(" ");
             }
             holder.senderName.setMaster(false);
             if ((extraInfo != null) && (extraInfo.isAdmin())) {
               holder.senderName.setMaster(extraInfo.isAdmin());
               builder.append(createImageSpan(R.drawable.fx_master)).append(" ");
             }
             holder.senderName.setUser(content.senderid, content.sendername);
             holder.senderName.setLevel(content.senderrichlevel, 0);
             builder.append(holder.senderName.build());
             // The same builder is cleared and refilled for the detail line below.
             holder.senderView.setText(builder);

             // 8 is View.GONE and 0 is View.VISIBLE: gift rows show the gift image and hide the
             // star image.
             holder.starImage.setVisibility(8);
             holder.giftImage.setVisibility(0);

             // The gift list's imageTrans is used when the gift id is found and that address is
             // non-empty; otherwise the message's own image address is loaded.
             String imageUrl = "";
             if (this.giftController != null) {
               GiftListInfo.GiftList gift = this.giftController.findGiftById(content.giftid);
               if (gift != null) {
                 imageUrl = gift.imageTrans;
               }
             }
             loadImage(TextUtils.isEmpty(imageUrl) ? content.image : imageUrl, holder.giftImage, 0);

             // The builder now holds the detail line, for example "送给 Anna 3个Rose" when num is 3.
             builder.clear();
             if (item.content != null) {
               builder.append("送给 ");
               // When the receiver is the current star user, the fixed label "艺人" is shown instead
               // of a name.
               if (LiveRoomHelper.getStarUserId() == content.receiverid)
                 builder.append("艺人").append(" ");
               else {
                 builder.append(content.receivername).append(" ");
               }

               builder.append(content.num + "个").append(content.giftname);
             }
             holder.detailView.setText(builder);
             // The count badge repeats the number, e.g. "X3".
             holder.giftNumView.setText(new StringBuilder().append("X").append(content.num).toString());
           }
         }
         break;
       }

       // Star messages always describe exactly one star, so the detail text and the "X1" badge are
       // fixed.
       if (viewType == 4) {
         StarSendMsg item = (StarSendMsg)getItem(position);
         if (item != null) {
           StarSendMsg.Content content = item.content;
           if (content != null) {
             SpannableStringBuilder builder = holder.builder;
             builder.clear();
             if (content.richlevel > 10) {
               builder.append(createImageSpan(LevelResourceUtils.getRichLevelIcon(this.context, content.richlevel))).append(" ");
             }
             RoomExtraInfo extraInfo = RoomExtraInfo.parse(item.ext);
             if ((extraInfo != null) && (extraInfo.getVipLevel() > 0)) {
               builder.append(createImageSpan(LevelResourceUtils.getVipLevelIcon(this.context, extraInfo.getVipLevel()))).append(" ");
             }
             if ((extraInfo != null) && (extraInfo.isStarCard()))
             {
               builder.append(createImageSpan(R.drawable.fx_starcard)).append(" ");
             }
             holder.senderName.setMaster(false);
             if ((extraInfo != null) && (extraInfo.isAdmin())) {
               holder.senderName.setMaster(extraInfo.isAdmin());
               builder.append(createImageSpan(R.drawable.fx_master)).append(" ");
             }
             holder.senderName.setUser(content.userid, content.nickname);
             holder.senderName.setLevel(content.richlevel, 0);
             builder.append(holder.senderName.build());
             holder.senderView.setText(builder);
             // The visibility settings are the reverse of the gift branch: star image shown, gift
             // image hidden.
             holder.starImage.setVisibility(0);
             holder.giftImage.setVisibility(8);
             builder.clear();
             if (item.content != null) {
               builder.append("送给 ").append("艺人").append(" 1个星星");
             }

             holder.detailView.setText(builder);
             holder.giftNumView.setText("X1");
           }
         }
       }
       break;
     }
     case 2: {
       SystemMsgViewHolder holder;
       if ((convertView != null) && (convertView.getTag(R.id.fx_chat_type_id) == SystemMsgViewHolder.class)) {
         holder = (SystemMsgViewHolder)convertView.getTag();
       } else {
         convertView = LayoutInflater.from(this.context).inflate(R.layout.fx_liveroom_chat_list_item_message, parent, false);
         holder = new SystemMsgViewHolder();
         holder.titleView = ((TextView)convertView.findViewById(R.id.title));
         holder.messageView = ((TextView)convertView.findViewById(R.id.sys_msg));

         convertView.setTag(holder);
         convertView.setTag(R.id.fx_chat_type_id, SystemMsgViewHolder.class);
       }
       SystemMsg item = (SystemMsg)getItem(position);
       if (item != null) {
         // Command 99 shows the title view; every other command hides it.
         if (item.cmd == 99)
           holder.titleView.setVisibility(0);
         else {
           holder.titleView.setVisibility(8);
         }
         holder.messageView.setText(item.content);
       }
       break;
     }
     case 3: {
       WelcomeViewHolder holder;
       if ((convertView != null) && (convertView.getTag(R.id.fx_chat_type_id) == WelcomeViewHolder.class)) {
         holder = (WelcomeViewHolder)convertView.getTag();
       } else {
         convertView = LayoutInflater.from(this.context).inflate(R.layout.fx_liveroom_chat_list_item_welcome, parent, false);
         holder = new WelcomeViewHolder();
         holder.titleView = ((TextView)convertView.findViewById(R.id.welcome_title));
         holder.logoView = ((ImageView)convertView.findViewById(R.id.logo_mount));

         convertView.setTag(holder);
         convertView.setTag(R.id.fx_chat_type_id, WelcomeViewHolder.class);
       }

       EnterRoomMsg item = (EnterRoomMsg)getItem(position);
       if (item != null) {
         // Any exception while binding is discarded, and the row is cleared so it does not keep
         // what the holder showed before.
         try {
           RoomExtraInfo extraInfo = RoomExtraInfo.parse(item.ext);
           boolean mysteryGuest = false;
           UsingMountInfo mountInfo = null;
           if (extraInfo != null) {
             if (extraInfo.isMysteryGuest()) {
               // Overwrites the nickname on the message object itself, so the replacement persists
               // if this row is bound again.
               item.content.nickname = "神秘嘉宾";
               mysteryGuest = true;
             }
             mountInfo = extraInfo.getUsingMount();
           }
           EnterRoomMsg.Content content = item.content;
           holder.titleView.setText(String.format(this.context.getString(R.string.fx_liveroom_chat_welcome), new Object[] { content.nickname }));

           // The mount badge is shown only when a badge address exists and the guest is not a
           // mystery guest.
           if ((mountInfo != null) && (!TextUtils.isEmpty(mountInfo.badgeUrl)) && (!mysteryGuest)) {
             holder.logoView.setVisibility(0);
             loadImage(mountInfo.badgeUrl, holder.logoView, 0);
           }
           else {
             holder.logoView.setVisibility(8);
           }
         } catch (Exception e) {
           holder.titleView.setText("");
           holder.logoView.setVisibility(8);
         }
       }
       break;
     }
     case 5:
       // Fallback rows bind no data, so an existing fallback row is returned as-is.
       if ((convertView != null) && (convertView.getTag(R.id.fx_chat_type_id) == FakeWelcomeViewHolder.class)) {
         convertView.getTag();
         break;
       }

       convertView = LayoutInflater.from(this.context).inflate(R.layout.fx_liveroom_chat_list_item_fake_welcome, parent, false);
       convertView.setTag(new FakeWelcomeViewHolder());
       convertView.setTag(R.id.fx_chat_type_id, FakeWelcomeViewHolder.class);
       break;
     default:
       break;
     }
     return convertView;
   }

   @Override
   public final int getViewTypeCount() {
     // Must equal the number of distinct values getItemViewType can return, 0 to 5.
     return 6;
   }
 }
