/*
 * Uploads one jar to the socket server. The constructor connects to the host named by the system
 * property upload.ip, with a fixed fallback address, on port 8821. Only if the connection succeeds
 * does it send the file at PARSER_PATH through SocketUtil.sendFileBySocket. Running main performs
 * a single upload.
 */
package com.seltanix.util.uploadFileBySocket;

import java.io.File;

public class UploadFileClient {
	private ClientSocket cs = null;
	/**
	 * Pass -Dupload.ip on the command line to reach another host; port must match the 8821 the
	 * Server listens on.
	 */
	private String ip = System.getProperty("upload.ip", "192.168.61.129");
	private int port = 8821;

	public static final String ITEMFIELD_PATH = "D:\\workspace\\itemFields\\build\\crawler-itemFields-1.0.0.jar";
	public static final String PARSER_PATH = "D:\\workspace\\tmplParser\\build\\crawler-parser-1.1.4.jar";

	public static final String PARSER_PATH_ZIP = "D:\\study\\proguard\\proguard5.1\\examples\\crawler-parser-1.1.4.jar";
	public static final String DATASAVER_PATH_ZIP = "D:\\study\\proguard\\proguard5.1\\examples\\crawler-datasaver-1.0.4.jar";
	public static final String KFKWRITER_PATH_ZIP = "D:\\study\\proguard\\proguard5.1\\examples\\crawler-kfk.jar";
	public static final String STATISTIC_PATH_ZIP = "D:\\study\\proguard\\proguard5.1\\examples\\crawler-stat.jar";
	public static final String AUTOPARSER_PATH_ZIP = "D:\\study\\proguard\\proguard5.1\\examples\\crawler-autoextractor-1.0.2.jar";

	public static final String DATASAVER_PATH = "D:\\workspace\\dataSaver_huawei\\build\\crawler-datasaver-1.0.4.jar";
	public static final String DATASAVER_HUAWEI_PATH = "D:\\workspace\\dataSaver_huawei\\build\\crawler-datasaver-1.0.4.jar";
	public static final String WRITEKFK_PATH = "D:\\workspace\\kfkWriter\\build\\crawler-kfk-1.0.3.jar";

	public static final String phantomjs_path = "D:\\study\\phantomjs\\phantomjs-1.9.8-linux-x86_64.tar.bz2";
	public static final String mapreduce_path = "D:\\workspace_maven\\mapreduce\\target\\mapreduce_devuser.jar";
	public static final String httpcore = "d:\\jarlib\\httpcore-4.3.2.jar";
	public static final String httpclient = "d:\\httpcore-4.1.2.jar";

	public UploadFileClient() {
		try {
			if (createConnection()) {
				String filePath = PARSER_PATH;
				File fi = new File(filePath);
				// File.length returns 0 for a file that does not exist, so a wrong path shows up
				// here as length 0; the int cast truncates sizes above 2 GB.
				System.out.println("文件长度:" + (int) fi.length());
				SocketUtil.sendFileBySocket(cs.getSocket(), filePath);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns false instead of throwing when the connection fails, so the constructor skips the
	 * send and only prints the failure.
	 */
	private boolean createConnection() {
		cs = new ClientSocket(ip, port);
		try {
			cs.CreateConnection();
			System.out.print("连接服务器成功!\n");
			return true;
		} catch (Exception e) {
			System.out.print("连接服务器失败!\n");
			return false;
		}
	}

	public static void main(String[] arg) {
		new UploadFileClient();
	}
}
