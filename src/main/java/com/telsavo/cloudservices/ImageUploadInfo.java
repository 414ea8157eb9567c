package com.telsavo.cloudservices;

// An offer as it is stored under the node named by today's date
public class ImageUploadInfo {

    public String imageName;
    public String imageSpecs;
    public String imagePrice;
    public String imageURL;

    /**
     * Lets the database build the object and fill each field from the stored key of its name.
     */
    public ImageUploadInfo() {}

    public String getImageName() {
        return imageName;
    }

    public String getImageSpecs() {
        return imageSpecs;
    }

    public String getImagePrice() {
        return imagePrice;
    }

    public String getImageURL() {
        return imageURL;
    }
}
