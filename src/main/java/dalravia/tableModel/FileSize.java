/*
 * Pairs a page count with a byte size and prints it as page(size). The size text is built once by
 * sizeToStr, while getValue gives the raw bytes used for sorting.
 */
package dalravia.tableModel;

public class FileSize {
	private int page;
	private long size;
	private String str;

	public FileSize(int page, long size){
		this.page = page;
		this.size = size;
		this.str = sizeToStr(size);

	}

	public String toString(){
		return new StringBuffer().append(page).append("(").append(str).append(")").toString();
	}

	public long getValue(){
		return this.size;
	}

	/**
	 * Divides by 1024 until the value drops below 1024, stopping at G. Example: 5,242,880 becomes
	 * 5120, then 5.0, which is below 1024 at i=2, giving "5.0 M". 1536 becomes 1.5 at i=1 and is
	 * cut to "1 K".
	 */
	public static String sizeToStr(long size){
		String [] str = {"", " K", " M", " G"};
		float fsize = (float)size;
		for(int i = 0; i < 4; i++){
			if(fsize/1024 < 1 ){
				String temp = fsize + "";
				int end_pos =0;
				// Bytes and K show no decimals, larger units show one
				if(i==0 || i == 1){
					end_pos = (temp.indexOf(".") == -1 ? temp.length() : temp.indexOf("."));
				}else{
					end_pos = (temp.indexOf(".") == -1 ? temp.length() : temp.indexOf(".") + 2);
				}
				return new String(new StringBuffer().append(temp.substring(0, end_pos)).append(str[i]).toString());
			}else {
				if(i < 3)	fsize = fsize / 1024;
			}
		}
		String temp = fsize + "";
		int end_pos = (temp.indexOf(".") == -1 ? temp.length() : temp.indexOf(".") + 2);
		return new String(new StringBuffer().append(temp.substring(0, end_pos)).append(str[3]).toString());
	}

}
