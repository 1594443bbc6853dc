package app.parcel2;
