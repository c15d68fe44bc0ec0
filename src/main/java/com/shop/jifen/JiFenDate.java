/*
 * Holds one parsed points response: the paging numbers, a balance kept as the string all_score,
 * and that page's point records in score_info. Each record is a ScoreInfoBean with five string
 * fields that the list adapter shows. The getters and setters store and return values as given,
 * with no checks or conversion. The points screen keeps one instance per loaded page and reads the
 * balance and records from them.
 */
package com.shop.jifen;

import java.util.List;

public class JiFenDate {

      private String member_id;
      private String sucess_id;
      private String sucess_message;
      /**
       * These two fields form the paging pair: the points screen stops loading more once a
       * response's num_page reaches its total_page.
       */
      private int total_page;
      private int num_page;
      private int num_score;
      private int total_score;
      /**
       * Unlike total_score this is a String, and the points screen puts the first loaded entry's
       * value directly into the balance text.
       */
      private String all_score;

      /**
       * The records of this page. The points screen joins the lists of all loaded pages into one
       * adapter and treats an empty list in the first entry as having no records.
       */
      private List<ScoreInfoBean> score_info;

      public String getMember_id() {
            return member_id;
      }

      public void setMember_id(String member_id) {
            this.member_id = member_id;
      }

      public String getSucess_id() {
            return sucess_id;
      }

      public void setSucess_id(String sucess_id) {
            this.sucess_id = sucess_id;
      }

      public String getSucess_message() {
            return sucess_message;
      }

      public void setSucess_message(String sucess_message) {
            this.sucess_message = sucess_message;
      }

      public int getTotal_page() {
            return total_page;
      }

      public void setTotal_page(int total_page) {
            this.total_page = total_page;
      }

      public int getNum_page() {
            return num_page;
      }

      public void setNum_page(int num_page) {
            this.num_page = num_page;
      }

      public int getNum_score() {
            return num_score;
      }

      public void setNum_score(int num_score) {
            this.num_score = num_score;
      }

      public int getTotal_score() {
            return total_score;
      }

      public void setTotal_score(int total_score) {
            this.total_score = total_score;
      }

      public String getAll_score() {
            return all_score;
      }

      public void setAll_score(String all_score) {
            this.all_score = all_score;
      }

      public List<ScoreInfoBean> getScore_info() {
            return score_info;
      }

      public void setScore_info(List<ScoreInfoBean> score_info) {
            this.score_info = score_info;
      }

      /**
       * One point record, shown as one list row: the adapter shows dian_name, type_name, income
       * with "+" in front, and date_time, and loads an image from sian_photo.
       */
      public static class ScoreInfoBean {
            private String dian_name;
            private String sian_photo;
            private String type_name;
            /**
             * Kept as text; the adapter only concatenates it after the "+" sign.
             */
            private String income;
            private String date_time;

            public String getDian_name() {
                  return dian_name;
            }

            public void setDian_name(String dian_name) {
                  this.dian_name = dian_name;
            }

            public String getSian_photo() {
                  return sian_photo;
            }

            public void setSian_photo(String sian_photo) {
                  this.sian_photo = sian_photo;
            }

            public String getType_name() {
                  return type_name;
            }

            public void setType_name(String type_name) {
                  this.type_name = type_name;
            }

            public String getIncome() {
                  return income;
            }

            public void setIncome(String income) {
                  this.income = income;
            }

            public String getDate_time() {
                  return date_time;
            }

            public void setDate_time(String date_time) {
                  this.date_time = date_time;
            }
      }
}
