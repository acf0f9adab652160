/*
 * Groups the anchor lists for the live hall, one per section, as a plain ProtocolEntity with a
 * getter and a setter for each list. Every list is null until its setter is called, so readers
 * must handle null as well as empty lists.
 */
package com.zaltatro.fanxing.core.modul.livehall.entity;

import com.zaltatro.fanxing.core.modul.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.core.protocol.ProtocolEntity;

import java.util.List;

 public class LiveHallIndexEntity
   implements ProtocolEntity
 {
   /**
    * Each field holds whatever list reference was last set; nothing here copies or defaults it.
    */
   private List<CategoryAnchorInfo> artShowList;
   private List<CategoryAnchorInfo> girlAndBoyList;
   private List<CategoryAnchorInfo> goodVoiceList;
   private List<CategoryAnchorInfo> heartSingList;
   private List<CategoryAnchorInfo> newVoiceList;
   private List<CategoryAnchorInfo> popList;
   private List<CategoryAnchorInfo> recommendList;

   /**
    * Returns the stored reference itself, so changes a caller makes to the list are visible
    * through this entity.
    */
   public List<CategoryAnchorInfo> getArtShowList()
   {
     return this.artShowList;
   }

   public List<CategoryAnchorInfo> getGirlAndBoyList() {
     return this.girlAndBoyList;
   }

   public List<CategoryAnchorInfo> getGoodVoiceList() {
     return this.goodVoiceList;
   }

   public List<CategoryAnchorInfo> getHeartSingList() {
     return this.heartSingList;
   }

   public List<CategoryAnchorInfo> getNewVoiceList() {
     return this.newVoiceList;
   }

   public List<CategoryAnchorInfo> getPopList() {
     return this.popList;
   }

   public List<CategoryAnchorInfo> getRecommendList() {
     return this.recommendList;
   }

   /**
    * Stores the given reference without copying; passing null clears the section.
    */
   public void setArtShowList(List<CategoryAnchorInfo> artShowList) {
     this.artShowList = artShowList;
   }

   public void setGirlAndBoyList(List<CategoryAnchorInfo> girlAndBoyList) {
     this.girlAndBoyList = girlAndBoyList;
   }

   public void setGoodVoiceList(List<CategoryAnchorInfo> goodVoiceList) {
     this.goodVoiceList = goodVoiceList;
   }

   public void setHeartSingList(List<CategoryAnchorInfo> heartSingList) {
     this.heartSingList = heartSingList;
   }

   public void setNewVoiceList(List<CategoryAnchorInfo> newVoiceList) {
     this.newVoiceList = newVoiceList;
   }

   public void setPopList(List<CategoryAnchorInfo> popList) {
     this.popList = popList;
   }

   public void setRecommendList(List<CategoryAnchorInfo> recommendList) {
     this.recommendList = recommendList;
   }
 }
