/*
 * Displays a page in a WebView, taking the title and URL from the "title" and "assert_url" intent
 * extras. Two static launchers fill those extras. openProtocol picks a bundled agreement HTML file
 * by the default locale, and openHelp builds a server URL whose JSON query names the language.
 * resolveLanguageTag turns the locale into a tag, which openProtocol uses to choose the
 * traditional Chinese file.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.service.http.HostSetting;

import java.util.Locale;

public class AgreementAct extends BaseAct
{
    private WebView webView;

    public AgreementAct()
    {
    }

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( LayoutIds.activity_mine_agreement );

        // The title comes only from the launcher's "title" extra, which both openProtocol and
        // openHelp set.
        getHeader().textView.setText( this.getIntent().getStringExtra( "title" ) );

        webView = ( WebView ) findViewById( ViewIds.web_content );
        String assert_url = this.getIntent().getStringExtra( "assert_url" );
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName( "UTF-8" );
        // JavaScript is enabled before the page loads, and the chrome client is attached right
        // after loadUrl.
        webSettings.setJavaScriptEnabled( true );
        webView.loadUrl( assert_url );
        webView.setWebChromeClient( new AgreementWebChromeClient(this) );
    }

    public static void openProtocol( Context context )
    {
        // This default file is kept for any non-empty language that is neither "en" nor resolves
        // to "zh-TW", for example zh_CN or fr_FR.
        String urlString = "file:///android_asset/important_protocol_chs.html";
        String lang = Locale.getDefault().getLanguage();
        if( lang != null && !"".equals( lang.trim() ) )
        {
            // Only the language is checked here, so en_US and en_GB both get the English file.
            if( "en".equals( lang.trim() ) )
            {
                urlString = "file:///android_asset/important_protocol_en.html";
            }
            else
            {
                // 台湾繁体使用繁体协议
                String str = resolveLanguageTag();
                if( str != null && str.trim().equals( "zh-TW" ) )
                {
                    urlString = "file:///android_asset/important_protocol_cht.html";
                }
            }
        }
        
        Intent intent = new Intent( context, AgreementAct.class );
        intent.putExtra( "assert_url", urlString );
        intent.putExtra( "title", context.getString( StringRes2.yong_hu_xie_yi_ji_yszc ) );
        context.startActivity( intent );
    }

    public static void openHelp( Context context )
    {
        // The host rewrite is applied to the base address first, and the encoded JSON query is
        // appended after it.
        String url = HostSetting.rewrite("http://server.example/fs/fs_client_pack.php?json=");
        String lang = Locale.getDefault().getLanguage();
        // Any "zh" locale, whatever its country, sends lang 1; every other language sends lang 2.
        // The JSON is URI-encoded so its quotes and braces survive in the query string.
        if( lang != null && lang.equals( "zh" ) )
        {
            url = url + Uri.encode( "{\"op_type\":5005,\"lang\":1,\"os_type\":1}" );
        }
        else
        {
            url = url + Uri.encode( "{\"op_type\":5005,\"lang\":2,\"os_type\":1}" );
        }

        Intent intent = new Intent( context, AgreementAct.class );
        intent.putExtra( "assert_url", url );
        intent.putExtra( "title", context.getString( StringRes2.bang_zhu ) );
        context.startActivity( intent );
    }

    private static String resolveLanguageTag()
    {
        String language = Locale.getDefault().getLanguage();
        // The country is lowercased so that "TW" and "CN" match the lowercase checks below.
        String country = Locale.getDefault().getCountry().toLowerCase();

        // Only zh with country cn or tw becomes a two-part tag. For example, zh_HK returns plain
        // "zh", and a non-Chinese language comes back unchanged.
        if( "zh".equals( language ) )
        {
            if( "cn".equals( country ) )
            {
                language = "zh-CN";
            }
            else if( "tw".equals( country ) )
            {
                language = "zh-TW";
            }
        }
        return language;
    }

    @Override
    protected boolean handleMessage( Message message )
    {

        return false;
    }

}
