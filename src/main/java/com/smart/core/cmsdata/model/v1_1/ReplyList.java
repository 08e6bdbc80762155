/*
 * Models a BaseInfo response whose data is a Reply pairing one CommentList.Comment with a list of
 * further comments of the same type. Reply is static nested, so it needs no outer instance, and
 * both fields are null until set.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class ReplyList extends BaseInfo{

    private Reply data;

    public Reply getData() {
        return data;
    }

    public void setData(Reply data) {
        this.data = data;
    }

    public static class Reply{
        private CommentList.Comment comment ;//当前评论
        private List<CommentList.Comment> items ;//回复评论

        public CommentList.Comment getComment() {
            return comment;
        }

        public void setComment(CommentList.Comment comment) {
            this.comment = comment;
        }

        public List<CommentList.Comment> getItems() {
            return items;
        }

        public void setItems(List<CommentList.Comment> items) {
            this.items = items;
        }
    }
}
