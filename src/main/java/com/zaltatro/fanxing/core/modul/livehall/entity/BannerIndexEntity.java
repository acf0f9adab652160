/*
 * Holds one banner entry as private fields with getters only; BannerAdapter reads the image
 * address from it.
 */
package com.zaltatro.fanxing.core.modul.livehall.entity;

import com.zaltatro.fanxing.core.protocol.ProtocolEntity;

 public class BannerIndexEntity
   implements ProtocolEntity
 {
   private int focusId;
   private String image;
   private int interviewRoomId;
   private int isInterviewRoom;
   private int roomId;
   private int status;
   private int type;
   private String url;
   private long userId;

   public int getFocusId()
   {
     return this.focusId;
   }

   /**
    * Passed as-is to the image loader by BannerAdapter, together with a default background
    * resource.
    */
   public String getImage() {
     return this.image;
   }

   public int getInterviewRoomId() {
     return this.interviewRoomId;
   }

   public int getIsInterviewRoom() {
     return this.isInterviewRoom;
   }

   public int getRoomId() {
     return this.roomId;
   }

   public int getStatus() {
     return this.status;
   }

   public int getType() {
     return this.type;
   }

   public String getUrl() {
     return this.url;
   }

   public long getUserId() {
     return this.userId;
   }
 }
