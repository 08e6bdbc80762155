/*
 * Collects Onefile entries, each a resourceurl and a type string, into one files list. Unlike most
 * of its neighbours it does not extend BaseInfo, and files is null until set.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class UploadFiles {

    private List<Onefile> files;

    public List<Onefile> getFiles() {
        return files;
    }

    public void setFiles(List<Onefile> files) {
        this.files = files;
    }

    public static class Onefile{

        private String type;
        private String resourceurl;

        /**
         * The parameters run url first and type second. Both are Strings, so swapped arguments
         * compile: new Onefile("image", url) stores "image" as the resourceurl and the url as the
         * type.
         */
        public Onefile(String resourceurl,String type) {
            this.type = type;
            this.resourceurl = resourceurl;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getResourceurl() {
            return resourceurl;
        }

        public void setResourceurl(String resourceurl) {
            this.resourceurl = resourceurl;
        }
    }
}
